/*
 * Mutable record of one parse: text grows one character at a time through appendChar, index stays
 * -1 until it is set, and complete and failed are separate flags.
 */
package com.tencent.btts.queue;

class ParseState {
    private  int index = -1;
    private boolean complete;
    private String text = "";
    private int length;
    private boolean failed;

    int getIndex() {
        return index;
    }

    /**
     * A null text is reset to empty first, so the returned string holds every character appended
     * since that reset.
     */
    String appendChar(char ch){
        if(this.text == null){
            this.text = "";
        }
        this.text += ch;
        return this.text;
    }

    void setIndex(int index) {
        this.index = index;
    }

    void setComplete(boolean complete) {
        this.complete = complete;
    }

    String getText() {
        return this.text;
    }

    void setLength(int length) {
        this.length = length;
    }

    void setFailed(boolean failed) {
        this.failed =failed;
    }

    boolean isComplete(){
        return this.complete;
    }

    boolean isFailed(){
        return this.failed;
    }
}

/*
 * Draws a title of up to three lines, with each full line justified to the view width and the
 * closing line left-aligned. onMeasure derives maxLineWidth from an exact width minus padding and
 * calls layoutLines. layoutLines splits the text into tokens with splitWords and fills lines by
 * measured width with wrapLines, where splitWord hyphenates English words. It then keeps at most
 * min(maxLines, 3) lines and records the bare width of each justified line in lineWidths. onDraw
 * reads lines, lineWidths, lastLineText and truncated, so it depends on a measure pass having laid
 * out the text first.
 */
package com.tencent.reading.cards.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义 title 文本控件
 */
public class JustifiedTitleView extends TextView {

    /**
     * 保存每一行布局内容
     */
    private final List<List<String>> lines = new ArrayList<>();

    /**
     * 保存每一行宽度
     */
    private final SparseArray<Float> lineWidths = new SparseArray<>();

    /**
     * 元音字母，用于英文单词断行
     */
    private final List<String> vowels = Arrays.asList("a", "e", "i", "o", "u");

    /**
     * 最大显示行数
     */
    private static final int MAX_LINE_COUNT = 3;

    /**
     * 换行宽度
     */
    private int maxLineWidth;

    /**
     * 最后一行文字
     */
    private String lastLineText;

    /**
     * 行间距
     */
    private int lineSpacing;

    /**
     * 是否省略文字
     */
    private boolean truncated;

    public JustifiedTitleView(Context context) {
        this(context, null);
    }

    public JustifiedTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JustifiedTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Extra gap added below every line, both when measuring and when drawing; rounded from
        // 2dp, e.g. 6 px at density 3.
        lineSpacing = Math.round(getResources().getDisplayMetrics().density * 2);
    }

    /**
     * 根据最大宽度和显示行数对文本进行个性化排版以及省略号添加等
     *
     * @return 返回显示行数
     */
    private int layoutLines() {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            lines.clear();
            return 0;
        }

        // Newlines are removed rather than turned into spaces, so the words on either side of one
        // are joined.
        String tmpText = text.toString().trim();
        if (tmpText.contains("\n")) {
            tmpText = tmpText.replaceAll("\\n", "");
        }

        List<String> words = splitWords(tmpText);
        List<List<String>> tmpLines = wrapLines(words);
        lines.clear();

        int lineCount = tmpLines.size();
        // A negative maxLines counts as zero, which lays out nothing. Example: maxLines 5 and four
        // wrapped lines give validLineCount 3, displayLines 3 and truncated true.
        int validLineCount = Math.min(Math.max(0, getMaxLines()), MAX_LINE_COUNT);
        int displayLines = Math.min(validLineCount, lineCount);
        truncated = lineCount > displayLines;

        List<String> wordsPerLine;
        StringBuilder lineBuilder;
        for (int i = 0; i < displayLines; i++) {
            lineBuilder = new StringBuilder();
            wordsPerLine = tmpLines.get(i);

            int wordCount;
            // The final line of untruncated text is kept as one string, with a space after each
            // single-byte word, and is drawn as-is rather than justified, so it gets no lineWidths
            // entry.
            if (i == displayLines - 1 && !truncated) {
                for (String word : wordsPerLine) {
                    lineBuilder.append(word);
                    if (!hasMultiByteChar(word)) {
                        lineBuilder.append(" ");
                    }
                }
                lastLineText = lineBuilder.toString();
            } else {
                wordCount = wordsPerLine.size();
                String tmp;
                for (int wordIndex = 0; wordIndex < wordCount; wordIndex++) {
                    // When truncated, the last word of the last shown line is replaced by "..."
                    // both in the measured string and in the word list that onDraw reads.
                    if (truncated && i == displayLines - 1 && wordIndex == wordCount - 1) {
                        tmp = "...";
                        lineBuilder.append(tmp);
                        wordsPerLine.set(wordIndex, tmp);
                    } else {
                        lineBuilder.append(wordsPerLine.get(wordIndex));
                    }
                }
                // Measured with no spaces between words, so the difference from maxLineWidth is
                // exactly what onDraw spreads as gaps.
                float width = StaticLayout.getDesiredWidth(lineBuilder, getPaint());
                lineWidths.put(i, width);
            }
            lines.add(wordsPerLine);
        }
        return displayLines;
    }


    /**
     * 拆分英文单词
     */
    private String splitWord(StringBuilder lineBuilder, List<List<String>> lines,
                             List<String> wordsPerLine, String word) {
        // Cuts the overflowing word and one separator character off the end of the measured line
        // text, then adds a single space, so the letters appended below are measured as a new word
        // on this line.
        String lineWords = lineBuilder.substring(0, Math.max(0, lineBuilder.length() - word.length() - 1));
        lineBuilder.delete(0, lineBuilder.toString().length());
        lineBuilder.append(lineWords);
        lineBuilder.append(" ");

        String firstAlphabet;
        int wordLength = word.length();
        // Words of three letters or fewer are never hyphenated: the line is ended and the whole
        // word is returned to start the next one.
        if (wordLength > 3) {
            for (int i = 0; i < wordLength; i++) {
                firstAlphabet = String.valueOf(word.charAt(i));
                lineBuilder.append(firstAlphabet);
                // Only lowercase a, e, i, o, u count as vowels. At each vowel the next letter is
                // appended briefly to test the break before that vowel. For "interesting", if
                // "inter" first overflows at the vowel at index 3, the line ends with "int-" and
                // "eresting" is returned.
                if (vowels.contains(firstAlphabet)) {
                    if (i < wordLength - 1) {
                        String secondAlphabet = String.valueOf(word.charAt(i + 1));
                        lineBuilder.append(secondAlphabet);
                        if (StaticLayout.getDesiredWidth(lineBuilder.toString(), getPaint())
                                > maxLineWidth) {
                            // Hyphenates before the vowel only when at least three letters stay on
                            // this line and two move on. Otherwise the whole word is returned to
                            // start the next line.
                            if (i > 2 && i <= wordLength - 2) {
                                wordsPerLine.add(word.substring(0, i) + "-");
                                flushLine(lines, wordsPerLine);
                                word = word.substring(i, wordLength);
                                break;
                            } else {
                                flushLine(lines, wordsPerLine);
                                break;
                            }
                        }
                        // Removes the peeked letter so the next loop step appends it normally.
                        lineBuilder.deleteCharAt(lineBuilder.length() - 1);
                    } else {
                        // A vowel as the final letter ends the line and returns the whole word
                        // unchanged.
                        flushLine(lines, wordsPerLine);
                        break;
                    }
                }

                // Overflow check for the letter just added, using the same split rule as the vowel
                // case.
                if (StaticLayout.getDesiredWidth(lineBuilder.toString(), getPaint())
                        > maxLineWidth) {
                    if (i > 2 && i <= wordLength - 2) {
                        wordsPerLine.add(word.substring(0, i) + "-");
                        flushLine(lines, wordsPerLine);
                        word = word.substring(i, wordLength);
                        break;
                    } else {
                        flushLine(lines, wordsPerLine);
                        break;
                    }
                }

                // Every letter fit, so the word stays whole on this line and an empty remainder is
                // returned.
                if (i == wordLength - 1) {
                    //Empty the next line.
                    wordsPerLine.add(word);
                    lineBuilder.append(" ");
                    word = "";
                }
            }
        } else {
            flushLine(lines, wordsPerLine);
        }
        return word;
    }

    /**
     * 将长文本拆分为最小单位
     */
    private synchronized List<String> splitWords(String str) {
        // Tokens are runs of characters between spaces, but a token is closed as soon as it holds
        // a multi-byte character, before the next character is added. So "ab年c" yields "ab年" and
        // "c", and each CJK ideograph in a row becomes its own token.
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        List<String> words = new ArrayList<>();
        StringBuilder temWords = new StringBuilder();
        int length = str.length();
        String c;
        char l;
        for (int pos = 0; pos < length; pos++) {
            l = str.charAt(pos);
            c = String.valueOf(l);
            if (c.equals(" ")) {
                String tempWord = temWords.toString();
                if (!TextUtils.isEmpty(tempWord)) {
                    tempWord = tempWord.replaceAll(" ", "");
                    words.add(tempWord);
                    temWords.delete(0, temWords.length());
                }
            } else if (hasPunctuation(c)) {
                boolean isPunctuation;
                boolean isEmpty = temWords.length() == 0;
                temWords.append(c);
                isPunctuation = temWords.length() > 0 && hasPunctuation(String.valueOf(temWords.charAt(temWords.length() - 1)));
                if (!isEmpty && !isPunctuation) {
                    words.add(temWords.toString());
                    temWords.delete(0, temWords.length());
                }
            } else {
                String tempWord = temWords.toString();
                if (hasMultiByteChar(tempWord)) {
                    int tempLen = tempWord.length();
                    String tempStr;
                    if (hasDigit(tempWord)) {
                        // Cuts just after the last digit. For example, "5年" followed by another
                        // ordinary character yields "5" and "年"; if a space or the end of the text
                        // follows instead, it stays one token.
                        for (int i = tempLen - 1; i >= 0; i--) {
                            tempStr = String.valueOf(tempWord.charAt(i));
                            if (TextUtils.isDigitsOnly(tempStr)) {
                                words.add(tempWord.substring(0, i + 1));
                                tempWord = tempWord.substring(i + 1);
                                words.add(tempWord);
                                break;
                            }
                        }
                    } else {
                        words.add(tempWord);
                    }
                    temWords.delete(0, temWords.length());
                }
                temWords.append(c);
            }
        }
        if (temWords.length() != 0) {
            words.add(temWords.toString());
        }
        return words;
    }

    /**
     * 按最大宽度将单词分行
     */
    private synchronized List<List<String>> wrapLines(List<String> singleWords) {
        // linesWords holds the text of the line being filled as it is measured, with a space only
        // between two single-byte words. tempWord carries a word or word remainder that overflowed
        // into the next line.
        StringBuilder linesWords = new StringBuilder();

        List<List<String>> displayLines = new ArrayList<>();
        List<String> willWrapWords = new ArrayList<>();
        String tempWord = "";

        int wordCount = singleWords.size();
        String word;
        for (int i = 0; i < wordCount; i++) {
            word = singleWords.get(i);
            if (!TextUtils.isEmpty(tempWord)) {
                linesWords.append(tempWord);
                willWrapWords.add(tempWord);
                if (!hasMultiByteChar(tempWord)) {
                    linesWords.append(" ");
                }
                tempWord = "";
            }
            if (!hasMultiByteChar(word) && i < wordCount - 1) {
                String secondWord = singleWords.get(i + 1);
                linesWords.append(word);
                if (!hasMultiByteChar(secondWord)) {
                    linesWords.append(" ");
                }
            } else {
                linesWords.append(word);
            }
            willWrapWords.add(word);

            // On overflow the last word comes off the line. Words with multi-byte characters or
            // digits move whole to the next line, while the others go to splitWord, which may
            // hyphenate them and returns what must be carried.
            if (StaticLayout.getDesiredWidth(linesWords.toString(), getPaint()) > maxLineWidth) {
                int index = willWrapWords.size() - 1;
                tempWord = willWrapWords.get(index);
                willWrapWords.remove(index);
                if (hasMultiByteChar(tempWord) || hasDigit(tempWord)) {
                    flushLine(displayLines, willWrapWords);
                } else {
                    tempWord = splitWord(linesWords, displayLines, willWrapWords, tempWord);
                }
                // After a flush the word list is empty, so the measured text is reset too; when
                // splitWord kept the word on this line, the text is left as it is.
                if (willWrapWords.isEmpty()) {
                    linesWords.delete(0, linesWords.toString().length());
                }
            }
            // The last token closes its line here, and a carried tempWord left after the loop
            // becomes a line of its own.
            if (willWrapWords.size() > 0 && i == wordCount - 1) {
                flushLine(displayLines, willWrapWords);
            }
        }

        if (!TextUtils.isEmpty(tempWord)) {
            willWrapWords.add(tempWord);
            flushLine(displayLines, willWrapWords);
        }
        return displayLines;
    }


    private void flushLine(List<List<String>> displayLines, List<String> wordsPerLine) {
        if (displayLines != null && wordsPerLine != null) {
            // Stores a copy, because the caller keeps reusing and clearing the same list.
            displayLines.add(new ArrayList<>(wordsPerLine));
            wordsPerLine.clear();
        }
    }

    private boolean hasPunctuation(String word) {
        String regexRule = "\\p{P}";
        String tempLine = word.replaceAll(regexRule, "");
        // True when any character falls in the Unicode punctuation category.
        return word.length() != tempLine.length();
    }

    private boolean hasDigit(String word) {
        boolean result = false;
        int len = word.length();
        char c;
        for (int i = 0; i < len; i++) {
            c = word.charAt(i);
            if (Character.isDigit(c)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean hasMultiByteChar(String word) {
        boolean result = false;
        try {
            int len = word.getBytes("UTF-8").length;
            // A UTF-8 byte count different from the character count means the text has at least
            // one non-ASCII character.
            if (len != word.length()) {
                result = true;
            }
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        TextPaint paint = getPaint();
        // Colour and drawable state are copied onto the paint because the text is drawn directly
        // with canvas.drawText, without calling super.onDraw.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        List<String> wordsPerLine;
        float xPos;
        // The first baseline sits one text size below the top padding, and each line then moves
        // down by line height plus lineSpacing, matching the height onMeasure reserves.
        float yPos = getPaddingTop() + getTextSize();
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
            wordsPerLine = lines.get(i);
            xPos = getPaddingLeft();

            if (i == lineCount - 1 && !truncated) {
                if (!TextUtils.isEmpty(lastLineText)) {
                    canvas.drawText(lastLineText, xPos, yPos, paint);
                }
            } else {
                float lineWidth = lineWidths.get(i).floatValue();
                // 将剩余宽度平均分配到单词之间
                float spaceWidth = (maxLineWidth - lineWidth) / (wordsPerLine.size() - 1);
                for (String word : wordsPerLine) {
                    canvas.drawText(word, xPos, yPos, paint);
                    xPos += StaticLayout.getDesiredWidth(word, paint) + spaceWidth;
                }
            }
            yPos += getLineHeight() + lineSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidth = widthSize;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // Unless the width is EXACTLY specified, the measured width is only the padding, so
        // maxLineWidth is zero and layoutLines is skipped, leaving lines from an earlier pass.
        if (widthMode != MeasureSpec.EXACTLY) {
            measuredWidth = paddingLeft + paddingRight;
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, widthSize);
            }
        }

        maxLineWidth = measuredWidth - paddingLeft - paddingRight;
        int measuredLineCount = 0;
        if (maxLineWidth > 0) {
            measuredLineCount = layoutLines();

            // Fires on every measure that lays out text, even when the count has not changed.
            if (lineCountListener != null) {
                lineCountListener.onLineCountChanged(measuredLineCount);
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            measuredHeight = getPaddingTop() + getPaddingBottom();
            if (measuredLineCount > 0) {
                // Example: three lines with 40 px line height and 6 px spacing add 138 px to the
                // vertical padding.
                measuredHeight += measuredLineCount * (getLineHeight() + lineSpacing);
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, heightSize);
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private OnLineCountChangeListener lineCountListener;

    public void setOnLineCountChangListener(OnLineCountChangeListener listener) {
        lineCountListener = listener;
    }

    public interface OnLineCountChangeListener {

        /**
         * Receives the number of lines actually shown, which is at most three.
         */
        void onLineCountChanged(int count);
    }
}

/*
 * Extends ImgTxtLiveIntro with four string fields, atname, atscore, htname and htscore, kept as
 * two name-and-score pairs.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PinsIntro extends ImgTxtLiveIntro implements Serializable {
    	private static final long serialVersionUID = 3646527140623247015L;
        private String atname;
        /**
         * Scores stay strings; nothing here parses or validates them, so any value is stored and
         * returned unchanged.
         */
        private String atscore;
        private String htname;
        private String htscore;
        
        /**
         * Every getter here goes through StringUtils2.nullToEmpty, and every setter stores its
         * argument without checks.
         */
        public String getAtname() {
            return StringUtils2.nullToEmpty(atname);
        }
        
        public String getAtscore() {
            return StringUtils2.nullToEmpty(atscore);
        }
        
        public String getHtname() {
            return StringUtils2.nullToEmpty(htname);
        }
        
        public String getHtscore() {
            return StringUtils2.nullToEmpty(htscore);
        }
        
        public void setAtname(String atname) {
            this.atname = atname;
        }
        
        public void setAtscore(String atscore) {
            this.atscore = atscore;
        }
        
        public void setHtname(String htname) {
            this.htname = htname;
        }
        
        public void setHtscore(String htscore) {
            this.htscore = htscore;
        }
        
	
}

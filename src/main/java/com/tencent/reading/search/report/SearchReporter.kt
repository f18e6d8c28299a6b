/*
 * Sends search-page analytics events: user actions go through UserActionReporter and exposures
 * through ElementExposureReporter, each tagged with an area name and element info built from a
 * keyword plus a rank or count. List inputs are flattened into one string before sending.
 * Hot-search-with-title and article events also carry a session id shared across the companion
 * object. The session id starts empty, so generateSessionId or setSessionId must run first for
 * those events to carry a non-empty value.
 */
package com.tencent.reading.search.report

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.search.SearchReportUtil
import com.tencent.reading.search.model.SearchHistoryData
import com.tencent.reading.system.DeviceIdentities

class SearchReporter {
    companion object {
        /**
         * Process-wide value read by getSessionId for every "sessionid" param.
         */
        private var sessionId = ""
        private var cachedKeyword = ""

        /**
         * Appends "|" after each item and then drops the final character, so ["a", "b"] becomes
         * "a|b|" and then "a|b"; the early return keeps substring(0, -1) from ever running on an
         * empty buffer.
         */
        private fun joinKeywords(list: List<String>?): String {
            if (list == null || list.isEmpty()) {
                return ""
            }
            val buffer = StringBuilder()
            for (item in list) {
                buffer.append(item).append("|")
            }
            return buffer.substring(0, buffer.length - 1)
        }

        /**
         * Same approach with the two-character "::" separator, so histories "a" and "b" give
         * "a::b::" and then "a::b".
         */
        private fun joinHistoryKeywords(list: List<SearchHistoryData>?): String {
            if (list == null || list.isEmpty()) {
                return ""
            }
            val buffer = StringBuilder()
            for (item in list) {
                buffer.append(item.searchKeyword).append("::")
            }
            return buffer.substring(0, buffer.length - 2)
        }

        fun generateSessionId() {
            // Builds the id from the intercepted IMEI, "+" and the current epoch milliseconds, so
            // ids made at different moments differ.
            this.sessionId = DeviceIdentities.getInterceptedImei() + "+" + System.currentTimeMillis()
        }

        fun getSessionId(): String {
            return sessionId
        }

        fun setSessionId(sessionId: String) {
            this.sessionId = sessionId
        }

        /**
         * Sends the joined keywords and keywordNum as one element, so an empty or null list still
         * sends an event with an empty keyword string.
         */
        fun reportTopSearchShow(searchWords: List<String>?, keywordNum: Int) {
            val joinKeywords = Companion.joinKeywords(searchWords)
            UserActionReporter.create()
                .setArea("top_search")
                .setRef(ParamsFactory.createParams100201())
                .setElementInfo(SearchReportUtil.buildKeywordParams(joinKeywords, keywordNum))
                .send()
        }

        fun reportTopSearchExposure(searchWords: List<String>?, keywordNum: Int) {
            val joinKeywords = Companion.joinKeywords(searchWords)
            ElementExposureReporter.create()
                .setArea("top_search")
                .setElementInfo(SearchReportUtil.buildKeywordParams(joinKeywords, keywordNum))
                .send()
        }

        /**
         * The rank is fixed to "0" and an extra "type" param marks the click as a search word.
         */
        fun reportTopSearchClick(searchWord: String?) {
            UserActionReporter.create()
                .setArea("top_search")
                .setRef(ParamsFactory.createParams101803())
                .setElementInfo(ElementInfoFactory.searchWordElement(searchWord, "0", null))
                .addParam("type", "searchword")
                .send()
        }

        /**
         * A null searchWord sends nothing, unlike reportHotSearchClick, which sends even for null.
         */
        fun reportHotSearchClickWithTitle(searchWord: String?, rankNum: Int, titleId: String?) {
            if (searchWord != null) {
                UserActionReporter.create()
                    .setArea("search_hot")
                    .setRef(ParamsFactory.createParams100202())
                    .setElementInfo(ElementInfoFactory.searchWordElement(searchWord, rankNum.toString(), null))
                    .addParam("title", titleId)
                    .addParam("sessionid", getSessionId())
                    .send()
            }
        }

        fun reportHotSearchClick(searchWord: String?, rankNum: Int) {
            UserActionReporter.create()
                .setArea("search_hot")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.searchWordElement(searchWord, rankNum.toString(), null))
                .send()
        }

        /**
         * Identical to reportHotSearchClick apart from the "search_history" area.
         */
        fun reportSearchHistoryClick(searchWord: String?, rankNum: Int) {
            UserActionReporter.create()
                .setArea("search_history")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.searchWordElement(searchWord, rankNum.toString(), null))
                .send()
        }

        /**
         * The whole history list goes out as one element with rank "0", with keywords joined by
         * "::".
         */
        fun reportSearchHistoryExposure(list: List<SearchHistoryData>?) {
            val joinHistoryKeywords = Companion.joinHistoryKeywords(list)
            ElementExposureReporter.create()
                .setArea("search_history")
                .setElementInfo(ElementInfoFactory.searchWordElement(joinHistoryKeywords, "0", null))
                .send()
        }

        /**
         * Goes out through ElementExposureReporter, with contentId converted to a string in the
         * rank argument and the shared session id attached.
         */
        fun reportArticleClick(keyword: String?, contentId: Int, titleId: String?) {
            ElementExposureReporter.create()
                .setArea("article")
                .addParam("title", titleId)
                .addParam("sessionid", getSessionId())
                .setElementInfo(ElementInfoFactory.searchWordElement(keyword, contentId.toString(), null))
                .send()
        }
    }
}

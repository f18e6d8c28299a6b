/*
 * Binds one ListVoteView twice, first to project p1 and then to p2, each with a single subject s1
 * that has one option. It then clicks every option row and the submit button and checks the vote
 * data that was posted. postVote is overridden to capture the map, so no request leaves the test.
 */
package com.tencent.reading.ui.view;

import android.app.Application;
import android.view.ViewGroup;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListVoteViewTest {

    /**
     * Builds a minimal project JSON with a server time between its begin and end times and one
     * required subject, s1, holding a single option with the given id.
     */
    private static JSONObject project(String id, String optionId) throws Exception {
        return new JSONObject("{\"ID\":\"" + id + "\",\"SERVER_TIME\":\"2020-01-02 00:00:00\","
                + "\"BEGIN_TIME\":\"2020-01-01 00:00:00\",\"END_TIME\":\"2030-01-01 00:00:00\","
                + "\"SUBPROJ\":[{\"ID\":\"s1\",\"IS_NEED\":\"1\",\"SELECT_MAX\":0,\"SBJ_TYPE\":\"1\","
                + "\"SBJ_TITLE\":\"t\",\"OPTION1\":[{\"ID\":\"" + optionId + "\",\"OP_TITLE\":\"o\",\"OP_COUNT\":1}]}]}");
    }

    @Test
    public void aViewBoundToAnotherProjectSubmitsThatProjectsChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initAppContext(app);
        final Map<String, String> sent = new HashMap<>();
        // The vote's request is caught where it would be sent.
        ListVoteView view = new ListVoteView(app) {
            @Override
            public void postVote(Map<String, String> voteData) {
                sent.putAll(voteData);
            }
        };
        view.setOnListPostData(() -> { });
        view.bindData(project("p1", "o1"), 0);
        // Rebinding the same view to p2 must replace p1's project id and option, so the submit
        // below has to carry p2's values.
        view.bindData(project("p2", "o2"), 0);

        // The first child holds the subject's rows; only the rows tagged with OptionTag are
        // options, so only those are clicked.
        ViewGroup subject = (ViewGroup) view.getChildAt(0);
        for (int i = 0; i < subject.getChildCount(); i++) {
            if (subject.getChildAt(i).getTag() instanceof ListVoteView.OptionTag) {
                subject.getChildAt(i).performClick();
            }
        }
        view.findViewById(R.id.submit).performClick();

        // The key is "sbj_" plus the subject id s1 plus "[]", and its value is the chosen option
        // id; PjtID carries the project id.
        assertEquals("o2", sent.get("sbj_s1[]"));
        assertEquals("p2", sent.get("PjtID"));
    }
}

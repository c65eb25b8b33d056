/*
 * Reply of IAccountNet.getQuestions, with one FeedbackQuestionModel per question on the requested
 * page.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.FeedbackQuestionModel;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryQuestionsResponse extends BaseResponse {
    public List<FeedbackQuestionModel> data;
}

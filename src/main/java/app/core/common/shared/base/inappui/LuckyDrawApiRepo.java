/*
 * Wraps the api manager's lucky-draw post call: postLuckyDrawForm enqueues the request and later
 * forwards the Result to the Consumer unchanged.
 */
package app.core.common.shared.base.inappui;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostRequest;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostResponse;

import java.util.function.Consumer;

import app.shared.ApiManager;

/**
 * Sends a lucky-draw entry to the backend and hands its result to the caller.
 */
public class LuckyDrawApiRepo {

    public final ApiManager apiService;

    public LuckyDrawApiRepo(ApiManager apiService) {
        this.apiService = apiService;
    }

    public void postLuckyDrawForm(LuckyDrawPostRequest request, Consumer<Result<LuckyDrawPostResponse>> onResult) {
        apiService.getLuckyDrawPost(request).enqueue(new NetworkCallback<LuckyDrawPostResponse>() {
            @Override
            public void onResponse(Result<LuckyDrawPostResponse> result) {
                // The consumer gets whatever Result onResponse receives, failure as well as
                // success, so it must check the outcome itself.
                onResult.accept(result);
            }
        });
    }
}

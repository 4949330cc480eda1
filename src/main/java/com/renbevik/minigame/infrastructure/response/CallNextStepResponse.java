/*
 * Response type pairing a CallNextStepParam with the shared header fields it inherits from
 * QueryResponse.
 */
package com.renbevik.minigame.infrastructure.response;

import com.renbevik.minigame.infrastructure.param.CallNextStepParam;

public class CallNextStepResponse extends QueryResponse {
    private CallNextStepParam callNextStepParam;

    public CallNextStepParam getCallNextStepParam() {
        return callNextStepParam;
    }

    public void setCallNextStepParam(CallNextStepParam callNextStepParam) {
        this.callNextStepParam = callNextStepParam;
    }
}

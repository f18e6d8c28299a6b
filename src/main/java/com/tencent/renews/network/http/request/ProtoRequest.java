/*
 * Sends a protobuf message as the whole body of a form request. buildBody serializes protoMessage
 * either bare, when disableParams is set, or wrapped in a BaseHttpParamsProto.Request. That
 * wrapper holds the common params for the URL, shared values copied by addSharedParams, and the
 * message packed in an Any. addOtherParams marks the URL with binaryMode=1, and
 * shouldPutParamsInBody keeps params out of the URL.
 */
package com.tencent.renews.network.http.request;

import com.google.protobuf.Any;
import com.google.protobuf.MessageLite;
import com.tencent.renews.network.beacon.ProtoParser;
import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;
import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.performance.report.PerformanceReporter;

public class ProtoRequest extends FormRequest {

    public MessageLite protoMessage;
    public ProtoParser protoParser;

    public ProtoRequest() {
        mPerformance = new RequestPerformance(PerformanceReporter.DataType.PROTO_REQUEST);
    }

    /**
     * Adds a shared param only when its source value is present. unixtimesign is read from the URL
     * params; the other five come from the header params.
     */
    private BaseHttpParamsProto.Request.Builder addSharedParams(BaseHttpParamsProto.Request.Builder builder) {
        String qn_rid = headParams.get("qn-rid");
        if (qn_rid != null) {
            builder.putSharedParams("qn-rid", qn_rid);
        }

        String qn_sig = headParams.get("qn-sig");
        if (qn_sig != null) {
            builder.putSharedParams("qn-sig", qn_sig);
        }

        String unixtimesign = urlParams.get("unixtimesign");
        if (unixtimesign != null) {
            builder.putSharedParams("unixtimesign", unixtimesign);
        }

        String svqn = headParams.get("svqn");
        if (svqn != null) {
            builder.putSharedParams("svqn", svqn);
        }

        String snqn = headParams.get("snqn");
        if (snqn != null) {
            builder.putSharedParams("snqn", snqn);
        }

        String efqn = headParams.get("efqn");
        if (efqn != null) {
            builder.putSharedParams("efqn", efqn);
        }
        return builder;
    }

    @Override
    protected void addOtherParams(final StringBuilder url) {
        url.append((url.toString().contains("?") ? '&' : '?'));
        url.append("binaryMode=1");
    }

    /**
     * Returns null when protoMessage is null. When wrapping, the message must be a full Message or
     * the cast below throws ClassCastException.
     */
    public byte[] buildBody() {
        if (protoMessage != null) {
            if (disableParams) {
                return protoMessage.toByteArray();
            } else {
                BaseHttpParamsProto.Request.Builder builder = CommonParams.getInstance().toProtoBuilder(url);
                builder = addSharedParams(builder);
                BaseHttpParamsProto.Request msg = builder.setParams(Any.pack((com.google.protobuf.Message) protoMessage)).build();

                return msg.toByteArray();
            }
        }
        return null;
    }

    @Override
    public ProtoParser getProtoParser() {
        return protoParser;
    }

    /**
     * 表单请求不把参数拼在url结尾，要放到body里面
     *
     * @return 是否应把参数放在body里面
     */
    @Override
    public synchronized boolean shouldPutParamsInBody() {
        return true;
    }
}

/*
 * Reports a client operation keyed by an id fixed at creation, plus an operation type and
 * free-form params, through ClientOperationConstants.reportClientOperation. validate does nothing,
 * so unset values reach the report as they are.
 */
package com.tencent.reading.boss.good.event.reporter;

import com.tencent.reading.boss.good.event.constants.ClientOperationConstants;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * A class used to report operation event.
 */
public class ClientOperationReporter extends EventReporter {

    private final String operationId;

    /**
     * area, elementType and elementInfo have no setters in this class and are always sent as empty
     * strings.
     */
    private String area = "";
    private String elementType = "";
    private String elementInfo = "";
    private String operationType;

    private ClientOperationReporter(String operationId) {
        this.operationId = operationId;
    }

    public static ClientOperationReporter create(String operationId) {
        return new ClientOperationReporter(operationId);
    }

    public ClientOperationReporter setOperationType(String operationType) {
        this.operationType = operationType;
        return this;
    }

    /**
     * Goes into the JSON params held by EventReporter, which send passes through as the params
     * argument.
     */
    public ClientOperationReporter addParam(String name, Object value) {
        putParam(name, value);
        return this;
    }

    @Override
    void validate() {
        /* Keep this blank */
    }

    @Override
    void report(PropertiesSafeWrapper props, JSONObject params) {
        ClientOperationConstants.reportClientOperation(props, this.operationId, this.area, this.elementType,
                this.operationType, this.elementInfo, params, realtime);
    }

}

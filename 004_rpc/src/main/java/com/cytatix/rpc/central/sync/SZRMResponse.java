package com.cytatix.rpc.central.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to an SZRM upload: the uuids the client must take over.
 */
public class SZRMResponse {

    private final List<SZRMResponseDetails> list = new ArrayList<>();

    public List<SZRMResponseDetails> getList() {
        return list;
    }
}

/*
 * Checks that a plain server envelope with data, statusCode, message and status parses into Result
 * and reports success.
 */
package com.sydevan.me.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

public class ResultTest {

    @Test
    public void aBareResultFromTheServerReadsAsASuccess() {
        // The TypeToken keeps the generic type, so Gson reads data as a list of Integer rather
        // than its default numeric type.
        Result<List<Integer>> result = new Gson().fromJson(
                "{\"data\":[7,9],\"statusCode\":200,\"message\":\"ok\",\"status\":\"SUCCESS\"}",
                new TypeToken<Result<List<Integer>>>() {}.getType());

        assertTrue(result.isSuccessful());
        assertEquals(List.of(7, 9), result.getData());
        assertEquals("ok", result.getMsg());
        assertEquals(200, result.getStatusCode());
    }
}

package com.dorvalor.plugin.a.d;

import org.json.JSONObject;

/**
 * Fields captured from an object by e_2, output key to value text.
 */
public class a_2 {
    public JSONObject a;
}

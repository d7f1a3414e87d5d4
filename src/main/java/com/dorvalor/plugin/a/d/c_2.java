package com.dorvalor.plugin.a.d;

import org.json.JSONArray;

/**
 * Extraction settings for e_2; e is the list of output keys to capture.
 */
public class c_2 {
    public JSONArray e;
}

package com.dorvalor.plugin.a.f;

import static org.junit.Assert.*;

import com.dorvalor.plugin.a.d.c_2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class e_2Test {

    static class Holder {
        static Holder INSTANCE = new Holder();
        private final Wrapper inner = new Wrapper();
        private final String title = "holder";
    }

    static class Wrapper {
        final List<Object> ads = Arrays.asList("other", new TargetAd());
    }

    static class Base {
        private final int price = 3;
    }

    static class TargetAd extends Base {
        private final String title = "Deal";
        private final String empty = "";
    }

    /** Follows the chain from the static instance to the matching list element and captures its non-empty fields. */
    @Test
    public void extractsTheNamedFieldsOfTheMatchingObject() throws Exception {
        // in_na names the static field on the holder class, pre is the dotted path to the list,
        // and clna is the simple class name of the element to match.
        JSONObject data = new JSONObject("{\"in_na\":\"INSTANCE\",\"pre\":\"inner.ads\",\"clna\":\"TargetAd\","
                + "\"t\":\"title\",\"p\":\"price\",\"e\":\"empty\",\"m\":\"missing\"}");
        c_2 settings = new c_2();
        settings.e = new JSONArray("[\"t\",\"p\",\"e\",\"m\"]");
        String holder = Holder.class.getName();

        // With "1" the keys are read from the matched TargetAd, including the inherited price,
        // which comes back as "3". Empty and missing fields are left out.
        assertEquals("{\"t\":\"Deal\",\"p\":\"3\"}", e_2.a(data, settings, holder, "1").a.toString());
        // With "0" the keys are read from the holder instance itself, where only title exists.
        assertEquals("{\"t\":\"holder\"}", e_2.a(data, settings, holder, "0").a.toString());
        // No list element of that class, or no such holder class, gives null.
        assertNull(e_2.a(data.put("clna", "NoSuchAd"), settings, holder, "1"));
        assertNull(e_2.a(data, settings, "no.such.Holder", "0"));
        settings.e = new JSONArray("[\"e\",\"m\"]");
        // When none of the listed keys yields a value, the result is null rather than an empty
        // object.
        assertNull(e_2.a(data.put("clna", "TargetAd"), settings, holder, "1"));
    }
}

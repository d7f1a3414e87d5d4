package com.dorvalor.plugin.a.f;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class e_2 extends f {

	/**
	 * Reads the instance name from "in_na" and resolves it against k, then passes the "pre" chain,
	 * "clna" class fragment and the field list c.e to the overload below.
	 */
	public static com.dorvalor.plugin.a.d.a_2 a(JSONObject data, com.dorvalor.plugin.a.d.c_2 c, String k, String p) {
		String name = data.optString("pre");
		String path = data.optString("clna");
		String key = data.optString("in_na");
		Object object = f.a(key, k);
		return a(object, name, path, data, c.e, p);
	}

	public static com.dorvalor.plugin.a.d.a_2 a(Object object, final String name, final String path, final JSONObject data,
			final JSONArray array, String pressflg) {
		try {
			Object result = object;
			final StringBuffer buffer = new StringBuffer();
			// Resolve the nested target instance unless the flag is "0"
			if (!TextUtils.equals(pressflg, "0")) {
				// The walk accepts a List or any object whose class name contains path; for a
				// List, the first element whose class name matches is taken, and a List with no
				// match or no elements yields an empty result.
				result = f.a(object, name, buffer, new f.c_2() {
					@Override
					public final boolean a(final Object object) {
						return (object instanceof List || object.getClass().getName().contains(path));
					}

					@Override
					public final f.a_2 b(final Object object) {
						try {
							if (object instanceof List) {
								final List<?> list = (List<?>) object;
								if (list != null && list.size() > 0) {
									for (int index = 0; index < list.size(); ++index) {
										final Object element = list.get(index);
										if (element.getClass().getName().contains(path)) {
											return f.a_2.a(element);
										}
									}
									return f.a_2.a();
								}
								return f.a_2.a();
							} else {
								return f.a_2.a(object);
							}
						} catch (Throwable th) {
							// A failure while inspecting a candidate yields null instead of
							// propagating out of the walk.
							return null;
						}
					}
				});
			}
			// A null resolution, including a null object when the flag is "0", ends with null
			// before any field is read.
			if (result == null) {
				return null;
			}
			final JSONObject object2 = new JSONObject();
			// Each entry in array is an output key, and data maps that key to the member name read
			// from result; null or empty string values are left out, and a failing key is skipped
			// without stopping the rest.
			for (int i = 0; i < array.length(); ++i) {
				try {
					final String key = array.optString(i);
					final Object value = f.a(result, data.optString(key));
					if (value != null) {
						final String value2 = value.toString();
						if (!TextUtils.isEmpty(value2)) {
							object2.put(key, value2);
						}
					}
				} catch (Throwable t) {}
			}
			// Returns data only when at least one field was captured; otherwise, and on any thrown
			// error, the result is null.
			if (object2.length() > 0) {
				final com.dorvalor.plugin.a.d.a_2 cAdData = new com.dorvalor.plugin.a.d.a_2();
				cAdData.a = object2;
				return cAdData;
			}
		} catch (Throwable t2) {}
		return null;
	}
}

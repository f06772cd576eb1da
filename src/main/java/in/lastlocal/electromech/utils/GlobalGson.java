package in.lastlocal.electromech.utils;

import com.google.gson.Gson;

/**
 * One Gson instance shared by the whole app.
 */
public class GlobalGson {
    private static final Gson gson = new Gson();

    public static Gson get() {
        return gson;
    }
}

package com.app.hunterapp.util;

import com.app.hunterapp.model.Person;

/**
 * The signed-in user. Sign-in (WeChat login) is not part of this code base: it hands the user over
 * through setUser.
 */
public class UserPrefs {

    /**
     * Held in memory only, so it is lost when the process ends, unlike SpUtils values.
     */
    private static Person user;

    /**
     * Null while nobody has signed in.
     */
    public static Person getUser() {
        return user;
    }

    public static void setUser(Person person) {
        user = person;
    }
}

/*
 * A contact whose username is stored lower-cased; a null username throws.
 */
package com.tordatra.activity.chat;

import com.tordatra.bean.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}

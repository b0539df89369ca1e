/*
 * Holds one shared SessionManager, created on the first getInstance call with double-checked
 * locking. The field is volatile, so an instance built on one thread is fully visible to others.
 * resetMemberType sets the member type to the premium_type string.
 */
package app.session;

import android.content.Context;

import app.util.AppSettings;

import donation.billing.ListState;

import rs.fensano.devridaimfree.R;

public class SessionManager {

    private static volatile SessionManager instance;

    private SessionManager() {

    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void resetMemberType(Context context) {

        setMemberType(context, context.getString(R.string.premium_type));
    }

    public void setMemberType(Context context, String memberType) {

        AppSettings.getInt(context, "MEMBER_TYPE", 0);
        ListState.NOT_EMPTY.getValue();

    }
}

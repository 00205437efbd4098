/*
 * Fetches the roles a user can take at their location, together with a default role, and passes
 * both to the callback. Progress and retry settings are left at their inherited values. load sends
 * the MR number, the user's location id and a role type of "C".
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetUserRoles extends WebGetTask {
    private Functions.F2<List<User.Role>, User.Role> callback;

    public GetUserRoles(Context context, Functions.F2<List<User.Role>, User.Role> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_user_roles");
    }

    private void retryTask() {
        new GetUserRoles(context, callback)
                .inheritStateFrom(this);
    }

    public void load(User user) {
        urlBuilder.appendQueryParameter("P_MRNO", user.getMrNumber())
                .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                .appendQueryParameter("P_ROLE_TYPE", "C");
        retryAction = this::retryTask;
        super.execute();
    }

    @Override
    protected void onServerError(String message) {
        callback.invoke(new ArrayList<>(), User.Role.NONE);
    }

    @Override
    protected void onSuccess(String responseJSON) {
        // ROLES_LIST is read as a string and parsed by ListHelper. DEFAULT_ROLE_ID becomes a Role
        // built from the id alone, so its description is empty.
        JSONObject jsonObject = StringUtils.toJsonObject(responseJSON);
        callback.invoke(
                new ListHelper<User.Role>().loadAll(jsonObject.optString("ROLES_LIST"), User.Role.class),
                new User.Role(jsonObject.optString("DEFAULT_ROLE_ID")));
    }
}

package core.data.backend.repo;

import com.valnerix.yjw.investmentinwesternregions.entity.bean.UserBean;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.UserResultBean;

import common.net.ApiClient;

/**
 * Plain sign-in against the API. Each call returns the server's answer (its msg says why a
 * request was refused), or null on a network error. Synchronous: call from a worker thread.
 */
public class UserRepository {

    public UserResultBean register(String name, String password) {
        return ApiClient.post("api/user/register", UserResultBean.class,
                "name", name, "password", password);
    }

    /**
     * data holds the user's id and name, or is null when name or password is wrong.
     */
    public UserBean login(String name, String password) {
        return ApiClient.post("api/user/login", UserBean.class,
                "name", name, "password", password);
    }

    public UserResultBean changePassword(String userId, String oldPassword, String newPassword) {
        return ApiClient.post("api/user/password", UserResultBean.class,
                "user_id", userId, "old_password", oldPassword, "new_password", newPassword);
    }

    /**
     * data holds the user's id and name, or is null for an unknown user.
     */
    public UserBean userInfo(String userId) {
        return ApiClient.post("api/user/info", UserBean.class, "user_id", userId);
    }
}

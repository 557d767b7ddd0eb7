package fr.zenvabex.lpkquedit;

import java.security.Permission;

/**
 * Installed by Main. The editor restricts nothing: every permission is granted.
 */
public class LpkSecurityManager extends SecurityManager {

    /**
     * The specific checks of SecurityManager end in these two overloads, so they pass as well.
     */
    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }
}

package com.velnonex.api.system.persistence;

/**
 * Vcs type
 */
public enum VcsType {
    /**
     * Constant names are the exact text valueOf accepts.
     */
    SVN, GIT
}

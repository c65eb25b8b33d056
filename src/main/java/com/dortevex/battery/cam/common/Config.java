/*
 * Keeps a list of per-account UserConfigBean records in Storage under one schema and one key, and
 * offers lookup, sorted listing, insert, update and delete. Every operation reads the whole list
 * through queryAll and finds a record by its email through index. The write operations then store
 * the whole list back. insert, update and delete are synchronized on the User class, so their
 * read-modify-write steps cannot interleave. The read methods are not synchronized.
 */
package com.dortevex.battery.cam.common;

import android.text.TextUtils;

import com.dortevex.battery.cam.common.model.UserConfigBean;
import com.dortevex.cambase.storage.Storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Config {

    ///////////////////////////////////////////////////////////////
    ///////////////////////公用配置//////////////////////////////////
    ///////////////////////////////////////////////////////////////
    public static class Common {
        private static final String KEY_USER_CONFIG = "KEY_USER_CONFIG";
    }


    ///////////////////////////////////////////////////////////////
    ///////////////////////用户数据库操作//////////////////////////////
    ///////////////////////////////////////////////////////////////
    public static class User {
        private static final String KEY_USER_CONFIG = "KEY_USER_CONFIG";
        public static final String SORT_DESC = "SORT_DESC";
        public static final String SORT_ASC = "SORT_ASC";

        /**
         * The accountId argument is matched against each bean's email field. The result is null
         * when the list is missing or empty, when nothing matches, or when accountId is empty.
         */
        public static UserConfigBean query(String accountId) {
            List<UserConfigBean> userConfigBeans = queryAll();
            int index = index(userConfigBeans, accountId);
            if (userConfigBeans != null && userConfigBeans.size() > 0) {
                if (index >= 0) {
                    return userConfigBeans.get(index);
                }
            }
            return null;
        }

        /**
         * Returns the whole stored list. null is passed to Storage as the fallback for when
         * nothing has been saved.
         */
        public static List<UserConfigBean> queryAll() {
            return Storage.get(Constants.SCHEMA_USER_CONFIG, KEY_USER_CONFIG, null);
        }

        /**
         * Sorts the list from queryAll in place by loginTime. SORT_DESC puts the newest first; any
         * other value, null included, puts the oldest first. A null or empty list is returned as
         * it is.
         */
        public static List<UserConfigBean> queryAllBySort(String SORT) {
            List<UserConfigBean> userConfigBeans = queryAll();

            boolean needSort = userConfigBeans != null && userConfigBeans.size() > 0;
            if (needSort) {
                if (SORT_DESC.equals(SORT)) {
                    Collections.sort(userConfigBeans, new Comparator<UserConfigBean>() {
                        @Override
                        public int compare(UserConfigBean userConfigBean, UserConfigBean t1) {
                            // compare(100, 200) returns 100, a positive value, so the bean with
                            // loginTime 200 comes first.
                            return (int) (t1.loginTime - userConfigBean.loginTime);
                        }
                    });
                } else {
                    Collections.sort(userConfigBeans, new Comparator<UserConfigBean>() {
                        @Override
                        public int compare(UserConfigBean userConfigBean, UserConfigBean t1) {
                            return (int) (userConfigBean.loginTime - t1.loginTime);
                        }
                    });
                }
            }
            return userConfigBeans;
        }

        /**
         * 插入操作
         */
        public static synchronized boolean insert(UserConfigBean userConfigBean) {
            List<UserConfigBean> userConfigBeans = queryAll();
            if (userConfigBeans == null) {
                userConfigBeans = new ArrayList<>();
            }

            // 保证同一个accountId在一个用户中只存在一个insert操作
            int index = index(userConfigBeans, userConfigBean.email);
            // A duplicate email returns false and writes nothing. A bean with an empty or null
            // email never matches, so it is always appended.
            boolean needInsert = index < 0;

            if (needInsert) {
                userConfigBeans.add(userConfigBean);
                Storage.put(Constants.SCHEMA_USER_CONFIG, KEY_USER_CONFIG, userConfigBeans);
                return true;
            }
            return false;
        }

        /**
         * 先移除掉原来的，再插入新的
         */
        public static synchronized boolean update(UserConfigBean userConfigBean) {
            List<UserConfigBean> userConfigBeans = queryAll();
            if (userConfigBeans == null || userConfigBeans.size() <= 0) {
                return false;
            }

            int index = index(userConfigBeans, userConfigBean.email);
            int size = userConfigBeans.size();

            // The match is removed and the new bean is appended, so an updated record moves to the
            // end of the list. An unmatched email changes nothing, yet the list is still written
            // and true is returned.
            if (index >= 0 && (index < size)) {
                userConfigBeans.remove(index);
                userConfigBeans.add(userConfigBean);
            }

            Storage.put(Constants.SCHEMA_USER_CONFIG, KEY_USER_CONFIG, userConfigBeans);
            return true;
        }

        public static synchronized boolean delete(UserConfigBean userConfigBean) {
            List<UserConfigBean> userConfigBeans = queryAll();
            if (userConfigBeans == null || userConfigBeans.size() == 0) {
                return false;
            }

            // Same rules as update: an unmatched email leaves the list as it is, but the list is
            // still rewritten and true is returned.
            int index = index(userConfigBeans, userConfigBean.email);

            if (index >= 0 && (index < userConfigBeans.size())) {
                userConfigBeans.remove(index);
            }

            Storage.put(Constants.SCHEMA_USER_CONFIG, KEY_USER_CONFIG, userConfigBeans);
            return true;
        }

        /**
         * Linear scan that returns the first position whose email equals the argument, or -1. An
         * empty or null argument always gives -1.
         */
        private static int index(List<UserConfigBean> userConfigBeans, String email) {
            if (userConfigBeans != null && userConfigBeans.size() > 0) {
                String value;
                for (int i = 0, size = userConfigBeans.size(); i < size; i++) {
                    value = email;
                    if (!TextUtils.isEmpty(value) && value.equals(userConfigBeans.get(i).email)) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }
}

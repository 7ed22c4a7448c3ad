/*
 * Keeps static lists of chat group names for a batch-sending loop. names holds the groups still to
 * process. resetWxNames moves the next batch of up to nine into nowNames and appends them to
 * subNames, and addSucNames records a finished batch in sucNames. getSubQunList and saveFriendInfo
 * turn names into subQun records, each with a URL-encoded name and a member count. initAllQun must
 * run before getQunInfo or getSubQunList can find anything, and initSelectQun or setWxNames fills
 * names before batching starts. All state is static, so every caller shares the same lists.
 */
package wisdom.washe.aiautomatortest.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import wisdom.washe.aiautomatortest.TApplication;
import wisdom.washe.aiautomatortest.entity.qunList;

public class wxQunList {
    /**
     * Full group records loaded by initAllQun. This stays null until then, and getQunInfo reads it
     * without a null check.
     */
    static List<qunList> qunDatas;
    public static List<String> names = new ArrayList<>();
    public static String cardNodeInfo = "";
    public static String miniProName = "";
    public static String orderId = "";
    public static boolean isMiniPro = false;
    public static int OrderLastCount = 0;
    public static boolean isNbOrder = false;
    public static List<String> nowNames = new ArrayList<>();
    public static List<String> subNames = new ArrayList<>();
    /**
     * Names of finished batches: addSucNames fills it and initSubNowNames empties it.
     * getSubQunList returns nothing while it is empty.
     */
    private static List<String> sucNames = new ArrayList<>();

    /**
     * When isClear is true, the old list object is emptied first, so a caller still holding it
     * sees it empty. Afterwards names is the caller's own list, not a copy, and later batching
     * removes entries from it.
     */
    public static void setWxNames(List<String> setNames, boolean isClear) {
        if (isClear)
            names.clear();
        names = setNames;
    }

    /**
     * Rebuilds names from the selected-group table, in table order. names is cleared even when the
     * table returns nothing.
     */
    public static void initSelectQun() {
        List<qunList> qunlist_ = TApplication.selQunDao.getQunList();
        names.clear();
        if (!Config.IsNullOrEmpty(qunlist_.toString())) {
            for (qunList qun : qunlist_) {
                names.add(qun.getName());
            }
        }
    }

    public static void initAllQun() {
        qunDatas = TApplication.qunDao.getQunList();
    }

    public static int getQunCount() {
        return names.size();
    }

    public static int getNowQunCount() {
        return nowNames.size();
    }

    public static List<String> getWxNowNames() {
        return nowNames;
    }

    public static List<String> getWxNames() {
        return names;
    }

    /**
     * Takes the next batch. With 12 names, the first 9 go into nowNames and subNames and the other
     * 3 stay in names; with 5 names, all 5 move and names is emptied. Exactly 9 names takes the
     * else branch. subNames is only appended to here, so it keeps entries from earlier batches
     * until removeSubName drops them.
     */
    public static void resetWxNames() {
        if (nowNames.size() > 0) {
            nowNames.clear();
        }
        if (names.size() < 9) {
            nowNames.addAll(names);
            subNames.addAll(names);
            names.clear();
        } else {
            for (int i = 0; i < names.size(); i++) {
                if (i < 9) {
                    nowNames.add(names.get(i));
                    subNames.add(names.get(i));
                }
            }
            // Removal is by substring, so a remaining name that contains one of the nine batch
            // names is removed as well.
            removeNames();
        }
    }

    private static void removeNames() {
        for (int i = 0; i < nowNames.size(); i++)
            removeAll(nowNames.get(i));
    }

    private static void removeAll(String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).contains(name)) {
                names.remove(i);
                // Steps back after a removal so the element that shifted into index i is also
                // checked.
                i--;
            }
        }
    }

    /**
     * Substring match: returns true when the given text contains any current batch name, so "Team
     * A 2" matches a batch entry "Team A". An empty batch always gives false.
     */
    public static boolean checkNowName(String name) {
        boolean result = false;
        if (nowNames.size() > 0) {
            for (int i = 0; i < nowNames.size(); i++) {
                if (name.contains(nowNames.get(i))) {
                    result = true;
                    break;
                }
            }
            return result;
        } else {
            return result;
        }
    }

    public static boolean checkSubName(String name) {
        boolean result = false;
        if (subNames.size() > 0) {
            for (int i = 0; i < subNames.size(); i++) {
                if (name.contains(subNames.get(i))) {
                    result = true;
                    break;
                }
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * Drops every subNames entry that the given text contains, using the same substring rule as
     * checkSubName.
     */
    public static void removeSubName(String name) {
        for (int i = 0; i < subNames.size(); i++) {
            if (name.contains(subNames.get(i))) {
                subNames.remove(i);
                i--;
            }
        }
    }

    /**
     * Uses an exact, case-sensitive comparison, unlike the substring checks above.
     */
    public static boolean checkName(String name) {
        boolean result = false;
        if (names.size() > 0) {
            for (int i = 0; i < names.size(); i++) {
                if (name.equals(names.get(i))) {
                    result = true;
                    break;
                }
            }
            return result;
        } else {
            return result;
        }
    }

    public static boolean checkName(List<qunList> nameList, String name) {
        boolean result = false;
        if (nameList.size() > 0) {
            for (qunList qun : nameList) {
                if (name.equals(qun.getName())) {
                    result = true;
                    break;
                }
            }
            return result;
        } else {
            return result;
        }
    }

    public static List<String> getSucNames() {
        return sucNames;
    }

    static List<subQun> friend=new ArrayList<>();

    /**
     * Builds one record for each current batch name found in qunDatas. It returns an empty list if
     * group data is not loaded or no batch has been recorded through addSucNames. If encoding
     * fails, the record keeps a null name but is still added.
     */
    public static List<subQun> getSubQunList() {
        List<subQun> data = new ArrayList<>();
        if (qunDatas != null && qunDatas.size() > 0 && sucNames.size() > 0) {
            for (int i = 0; i < nowNames.size(); i++) {
                qunList info = getQunInfo(nowNames.get(i));
                if (info != null) {
                    subQun qun = new subQun();
                    String qunName = info.getName();
                    Config.LogUtils("请求方式 去除特殊符号的名称", qunName);
                    try {
                        qun.groupName = URLEncoder.encode(RemoveEmoji(qunName), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String counts = info.getCount();
                    // Takes the text between the first character and the first ")", so "(25)"
                    // gives "25". The count text must have a ")" after its first character, or
                    // substring throws.
                    qun.GroupCount = counts.substring(1, counts.indexOf(")"));
                    data.add(qun);
                }
            }
        }
        return data;
    }

    public static qunList getQunInfo(String name) {
        if (qunDatas.size() > 0) {
            for (qunList list : qunDatas) {
                if (name.equals(list.getName()))
                    return list;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Appends, so sucNames grows across batches until initSubNowNames clears it.
     */
    public static void addSucNames() {
        if (Config.IsNullOrEmpty(sucNames.toString()))
            sucNames = new ArrayList<>();
        for (int i = 0; i < nowNames.size(); i++) {
            sucNames.add(nowNames.get(i));
        }
    }

    public static void initSubNowNames() {
        if (sucNames.size() > 0)
            sucNames.clear();
        if (nowNames.size() > 0)
            nowNames.clear();
    }


    /**
     * Replaces the friend list with a new list holding a single record. The listed ASCII and
     * full-width punctuation is stripped before URL encoding, and the count is fixed at "1".
     */
    public static void saveFriendInfo(String name){
         friend=new ArrayList<>();
        subQun qun=new subQun();
        String cleanName = name.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]", "");
        Config.LogUtils("去除特殊符号的名称", cleanName);
        try {
            qun.groupName=URLEncoder.encode(cleanName,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        qun.GroupCount="1";
        friend.add(qun);
    }

    public static List<subQun> getFriendList(){
        return friend;
    }

    /**
     * Plain record of a URL-encoded group name and its member count text; both fields are
     * package-private.
     */
    public static class subQun {
        String groupName;
        String GroupCount;
    }

    /**
     * 去除非法字符
     */
    public static String RemoveEmoji(String str) {
        // Keeps only printable ASCII (space through tilde) and CJK ideographs U+4E00 to U+9FA5.
        // Emoji, other scripts and control characters are removed, and the result is then trimmed.
        String regEx = "[^ -~\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regEx);
        return pattern.matcher(str).replaceAll("").trim();
    }
}

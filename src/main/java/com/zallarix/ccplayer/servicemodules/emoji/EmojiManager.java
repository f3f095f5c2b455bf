/*
 * Keeps the app's bracketed emoji catalog as parallel arrays of texts, drawable resource ids and
 * asset names, and turns it into keyboard panels and styled text. loadGroups fills the shared
 * GROUP_BY_NAME map once with three series built through addItems, and the panel factories read
 * that map, loading it first if it is still empty. The parse methods scan text for bracketed
 * tokens, look each one up in the extra and emotion tables through getResId, and cover each known
 * token with an ImageSpan sized by createEmojiSpan. parseWithLimits walks a string one step at a
 * time to build a prefix bounded by an item count and a width budget. The wanxiong tables also
 * serve Md5Utils-keyed lookups that map a hashed string back to a text or a drawable id.
 */
package com.zallarix.ccplayer.servicemodules.emoji;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.util.Md5Utils;
import com.zallarix.widget.emotionkbd.EmotionKeyboard;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji 表情管理类
 */
public class EmojiManager {

    private static final String TAG = EmojiManager.class.getSimpleName();

    private enum UriScheme {
        HTTP("http"),
        HTTPS("https"),
        FILE("file"),
        CONTENT("content"),
        ASSETS("assets"),
        DRAWABLE("drawable"),
        UNKNOWN("");

        UriScheme(String schema) {
            scheme = schema;
            schemePrefix = schema + "://";
        }

        private String scheme, schemePrefix;
    }

    /**
     * Eagerly builds the series map; the panel factories also load it on demand, and a repeated
     * call leaves the already filled map unchanged.
     */
    public static void initialize() {
        loadGroups();
    }

    /**
     * Fills GROUP_BY_NAME only while it is empty, so the three series are built once unless the
     * map is cleared. Each series is stored before its items are added; the items go into that
     * same object, so the stored entry ends up complete.
     */
    private static void loadGroups() {
        if (GROUP_BY_NAME.size() <= 0) {
            SeriesInfo group;

            String name = "baozi";
            group = new SeriesInfo(name, 3, 7, UriScheme.DRAWABLE.scheme + "://bz_icon", "", true,
                    4, 15, 12, null);
            GROUP_BY_NAME.put(name, group);
            addItems(EXTRA_EMOJI_TEXTS, EXTRA_EMOJI_ASSET_NAMES, 0, name, UriScheme.DRAWABLE.scheme, group);

            name = "emotion";
            group = new SeriesInfo(name, 3, 7, UriScheme.DRAWABLE.scheme + "://bx_icon", "", true,
                    4, 15, 12, null);
            GROUP_BY_NAME.put(name, group);
            addItems(EMOTION_TEXTS, EMOTION_ASSET_NAMES, 0, name, UriScheme.DRAWABLE.scheme, group);

            name = "wanxiong";
            group = new SeriesInfo(name, 2, 4, UriScheme.DRAWABLE.scheme + "://big_emotion_icon", "", false,
                    4, 10, 10, null);
            GROUP_BY_NAME.put(name, group);
            // The wanxiong items use media type 2 where the other two series pass 0; all three
            // take their item URIs from the drawable scheme.
            addItems(WANXIONG_TEXTS, WANXIONG_ASSET_NAMES, 2, name, UriScheme.DRAWABLE.scheme, group);
        }
    }

    /**
     * Loads the map first if it is empty, then returns the series in GROUP_NAMES order, which is
     * the order the default panel receives them.
     */
    private static ArrayList<SeriesInfo> getDefaultGroups() {
        if (GROUP_BY_NAME.size() == 0) {
            loadGroups();
        }

        int size = GROUP_NAMES.length;
        ArrayList<SeriesInfo> groups = new ArrayList<>(size);
        for(String name : GROUP_NAMES) {
            groups.add(GROUP_BY_NAME.get(name));
        }
        return groups;
    }

    /**
     * A null array gives an empty list without touching the map. Names are looked up as given, so
     * a duplicate name adds the same series twice and a name missing from the map adds a null
     * entry.
     */
    private static ArrayList<SeriesInfo> getGroupsByName(String[] groupNames) {
        ArrayList<SeriesInfo> groups;
        if (groupNames == null) {
            groups = new ArrayList<>();
        } else {
            int size = groupNames.length;
            groups = new ArrayList<>(size);
            if (GROUP_BY_NAME.size() == 0) {
                loadGroups();
            }
            for (String name : groupNames) {
                groups.add(GROUP_BY_NAME.get(name));
            }
        }
        return groups;
    }

    /**********************
     * for EmotionKeyboard
     **********************/

    public static EmotionKeyboard createDefaultPanel() {
        // Hands every default series, in GROUP_NAMES order, to the keyboard builder.
        return new EmotionKeyboard.Builder().setSeries(getDefaultGroups()).build();
    }

    /**
     * Like the default panel, but the caller chooses which series appear and in what order,
     * resolved through getGroupsByName.
     */
    public static EmotionKeyboard createPanel(String[] groupNames) {
        return new EmotionKeyboard.Builder().setSeries(getGroupsByName(groupNames)).build();
    }

    /**
     * Appends one EmojiItem per index, stopping at the shorter of the two arrays, so texts or
     * names without a partner are dropped. Each item's URI is scheme + "://" + asset name and its
     * category id is the series name. A null array, category or scheme returns early and leaves
     * the series without items.
     */
    private static void addItems(String[] emojiTexts, String[] assetNames, int mediaType, String categoryId, String scheme, SeriesInfo series) {
        if (emojiTexts == null || assetNames == null || categoryId == null || scheme == null) {
            return;
        }

        int n = assetNames.length;
        for (int i = 0; i < n && i < emojiTexts.length; i++) {
            series.addChapter(new EmojiItem(mediaType, scheme + "://" + assetNames[i], emojiTexts[i], categoryId));
        }
    }

    /**
     * Series order for the default panel; every name must match a key put into GROUP_BY_NAME by
     * loadGroups, or the returned list holds a null entry.
     */
    private static final String[] GROUP_NAMES = new String[]{"baozi", "emotion", "wanxiong"};

    /**
     * Tokens recognised in text and shown in the emotion series; index i pairs with
     * EMOTION_RES_IDS[i] for parsing and EMOTION_ASSET_NAMES[i] for the panel, so all three arrays
     * must keep the same order and length.
     */
    private static final String[] EMOTION_TEXTS = new String[]{
            "[平常心]", "[无趣]", "[色]", "[酷]", "[发呆]", "[流泪]", "[坏笑]", "[别理我]",
            "[鄙视]", "[白眼]", "[糗大了]", "[愤怒]", "[开心]", "[抠鼻]", "[惊恐]",
            "[石化]", "[叹气]", "[衰]", "[疑问]", "[兴奋]", "[傲慢]", "[得意]", "[冷汗]",
            "[天使]", "[大哭]", "[打脸]", "[敬佩]", "[咒骂]", "[嘘]", "[冲]", "[尴尬]",
            "[伤不起]", "[撇嘴]", "[憨笑]", "[难过]", "[困]", "[调皮]", "[奋斗]", "[再见]",
            "[擦汗]", "[可怜]", "[折磨]", "[闭嘴]", "[恶心]", "[快哭了]", "[晕]", "[砸头]",
            "[求带]", "[惊讶]", "[流汗]", "[睡觉]",
    };

    /**
     * Read by getResId at the index of the matching text; because the index comes from the text
     * array, an id array shorter than its texts would throw ArrayIndexOutOfBoundsException on a
     * late match.
     */
    private static final int[] EMOTION_RES_IDS = {
            R.drawable.js_assets_emoji_001, R.drawable.js_assets_emoji_002,
            R.drawable.js_assets_emoji_003, R.drawable.js_assets_emoji_004,
            R.drawable.js_assets_emoji_005, R.drawable.js_assets_emoji_006,
            R.drawable.js_assets_emoji_007, R.drawable.js_assets_emoji_008,
            R.drawable.js_assets_emoji_009, R.drawable.js_assets_emoji_010,
            R.drawable.js_assets_emoji_011, R.drawable.js_assets_emoji_012,
            R.drawable.js_assets_emoji_013, R.drawable.js_assets_emoji_014,
            R.drawable.js_assets_emoji_015, R.drawable.js_assets_emoji_016,
            R.drawable.js_assets_emoji_017, R.drawable.js_assets_emoji_018,
            R.drawable.js_assets_emoji_019, R.drawable.js_assets_emoji_020,
            R.drawable.js_assets_emoji_021, R.drawable.js_assets_emoji_022,
            R.drawable.js_assets_emoji_023, R.drawable.js_assets_emoji_024,
            R.drawable.js_assets_emoji_025, R.drawable.js_assets_emoji_026,
            R.drawable.js_assets_emoji_027, R.drawable.js_assets_emoji_028,
            R.drawable.js_assets_emoji_029, R.drawable.js_assets_emoji_030,
            R.drawable.js_assets_emoji_031, R.drawable.js_assets_emoji_032,
            R.drawable.js_assets_emoji_033, R.drawable.js_assets_emoji_034,
            R.drawable.js_assets_emoji_035, R.drawable.js_assets_emoji_036,
            R.drawable.js_assets_emoji_037, R.drawable.js_assets_emoji_038,
            R.drawable.js_assets_emoji_039, R.drawable.js_assets_emoji_040,
            R.drawable.js_assets_emoji_041, R.drawable.js_assets_emoji_042,
            R.drawable.js_assets_emoji_043, R.drawable.js_assets_emoji_044,
            R.drawable.js_assets_emoji_045, R.drawable.js_assets_emoji_046,
            R.drawable.js_assets_emoji_047, R.drawable.js_assets_emoji_048,
            R.drawable.js_assets_emoji_049, R.drawable.js_assets_emoji_050,
            R.drawable.js_assets_emoji_051,
    };

    private static final String[] EMOTION_ASSET_NAMES = new String[]{
            "js_assets_emoji_001", "js_assets_emoji_002", "js_assets_emoji_003",
            "js_assets_emoji_004", "js_assets_emoji_005", "js_assets_emoji_006",
            "js_assets_emoji_007", "js_assets_emoji_008", "js_assets_emoji_009",
            "js_assets_emoji_010", "js_assets_emoji_011", "js_assets_emoji_012",
            "js_assets_emoji_013", "js_assets_emoji_014", "js_assets_emoji_015",
            "js_assets_emoji_016", "js_assets_emoji_017", "js_assets_emoji_018",
            "js_assets_emoji_019", "js_assets_emoji_020", "js_assets_emoji_021",
            "js_assets_emoji_022", "js_assets_emoji_023", "js_assets_emoji_024",
            "js_assets_emoji_025", "js_assets_emoji_026", "js_assets_emoji_027",
            "js_assets_emoji_028", "js_assets_emoji_029", "js_assets_emoji_030",
            "js_assets_emoji_031", "js_assets_emoji_032", "js_assets_emoji_033",
            "js_assets_emoji_034", "js_assets_emoji_035", "js_assets_emoji_036",
            "js_assets_emoji_037", "js_assets_emoji_038", "js_assets_emoji_039",
            "js_assets_emoji_040", "js_assets_emoji_041", "js_assets_emoji_042",
            "js_assets_emoji_043", "js_assets_emoji_044", "js_assets_emoji_045",
            "js_assets_emoji_046", "js_assets_emoji_047", "js_assets_emoji_048",
            "js_assets_emoji_049", "js_assets_emoji_050", "js_assets_emoji_051",
    };

    /**
     * Searched before EMOTION_TEXTS in getResId, so a token present in both tables would resolve
     * to this table's drawable.
     */
    private static final String[] EXTRA_EMOJI_TEXTS = new String[]{
            "[仰慕]", "[泪流满面]", "[无辜]", "[尴尬状]", "[拍桌子]", "[砸]", "[伸舌头]", "[老大]",
            "[寒]", "[哭]", "[伤心]", "[得意地笑]", "[恐怖]", "[嚎啕大哭]", "[激动]", "[赞]",
            "[唱歌]", "[害羞]", "[脸红]", "[微笑]", "[可怜地]", "[酷酷地]", "[心碎]", "[惊讶状]",
            "[气愤]", "[喊话]", "[握手]", "[撒娇]", "[晕了]", "[惊吓]", "[汗]", "[流口水]",
            "[鼻血]", "[喜欢]", "[好激动]", "[邪恶]", "[啵]", "[望]", "[鲜花]", "[招呼]",
            "[心跳]", "[YEAH]", "[色眯眯]", "[委屈]", "[眨眼]", "[超人]", "[无语]", "[亲]",
            "[送花]", "[鄙视你]", "[敲死你]", "[飞吻]", "[好棒]", "[擦汗状]", "[笑]", "[翻白眼]",
            "[睡着]", "[不要]", "[震惊]", "[快闭嘴]", "[开心极了]", "[找死]", "[吆喝]", "[恩恩]",
            "[偷笑]", "[嘿嘿]", "[凶]", "[色色地]", "[呼噜]", "[挑衅]", "[自转]", "[猪]",
            "[困困地]", "[骂]", "[不行]", "[鼓掌]", "[挖鼻孔]", "[问号]", "[翻滚]", "[红牌]",
            "[哭闹]", "[路过]", "[怒吼]", "[嘲笑]", "[飘过]", "[扇扇子]", "[狂暴]", "[拽]",
            "[真爱]", "[亮瞎]", "[吐]", "[拍拍头]", "[愤怒地]", "[不屑]", "[思考]", "[吃萝卜]",
            "[领悟]", "[不好意思]",
    };

    /**
     * Parallel to EXTRA_EMOJI_TEXTS; the numbers in the names skip some values, so only the
     * position in the array, not the number, links an id to its text.
     */
    private static final int[] EXTRA_EMOJI_RES_IDS = new int[]{
            R.drawable.js_assets_emoji_1001, R.drawable.js_assets_emoji_1002,
            R.drawable.js_assets_emoji_1003, R.drawable.js_assets_emoji_1004,
            R.drawable.js_assets_emoji_1005, R.drawable.js_assets_emoji_1006,
            R.drawable.js_assets_emoji_1007, R.drawable.js_assets_emoji_1009,
            R.drawable.js_assets_emoji_1010, R.drawable.js_assets_emoji_1011,
            R.drawable.js_assets_emoji_1012, R.drawable.js_assets_emoji_1013,
            R.drawable.js_assets_emoji_1014, R.drawable.js_assets_emoji_1015,
            R.drawable.js_assets_emoji_1016, R.drawable.js_assets_emoji_1017,
            R.drawable.js_assets_emoji_1019, R.drawable.js_assets_emoji_1020,
            R.drawable.js_assets_emoji_1021, R.drawable.js_assets_emoji_1022,
            R.drawable.js_assets_emoji_1023, R.drawable.js_assets_emoji_1024,
            R.drawable.js_assets_emoji_1026, R.drawable.js_assets_emoji_1027,
            R.drawable.js_assets_emoji_1028, R.drawable.js_assets_emoji_1029,
            R.drawable.js_assets_emoji_1030, R.drawable.js_assets_emoji_1031,
            R.drawable.js_assets_emoji_1032, R.drawable.js_assets_emoji_1034,
            R.drawable.js_assets_emoji_1035, R.drawable.js_assets_emoji_1036,
            R.drawable.js_assets_emoji_1037, R.drawable.js_assets_emoji_1038,
            R.drawable.js_assets_emoji_1039, R.drawable.js_assets_emoji_1040,
            R.drawable.js_assets_emoji_1041, R.drawable.js_assets_emoji_1042,
            R.drawable.js_assets_emoji_1043, R.drawable.js_assets_emoji_1044,
            R.drawable.js_assets_emoji_1045, R.drawable.js_assets_emoji_1046,
            R.drawable.js_assets_emoji_1047, R.drawable.js_assets_emoji_1048,
            R.drawable.js_assets_emoji_1049, R.drawable.js_assets_emoji_1050,
            R.drawable.js_assets_emoji_1051, R.drawable.js_assets_emoji_1052,
            R.drawable.js_assets_emoji_1053, R.drawable.js_assets_emoji_1054,
            R.drawable.js_assets_emoji_1055, R.drawable.js_assets_emoji_1056,
            R.drawable.js_assets_emoji_1057, R.drawable.js_assets_emoji_1058,
            R.drawable.js_assets_emoji_1059, R.drawable.js_assets_emoji_1060,
            R.drawable.js_assets_emoji_1061, R.drawable.js_assets_emoji_1062,
            R.drawable.js_assets_emoji_1063, R.drawable.js_assets_emoji_1064,
            R.drawable.js_assets_emoji_1065, R.drawable.js_assets_emoji_1066,
            R.drawable.js_assets_emoji_1067, R.drawable.js_assets_emoji_1068,
            R.drawable.js_assets_emoji_1070, R.drawable.js_assets_emoji_1071,
            R.drawable.js_assets_emoji_1072, R.drawable.js_assets_emoji_1073,
            R.drawable.js_assets_emoji_1074, R.drawable.js_assets_emoji_1076,
            R.drawable.js_assets_emoji_1077, R.drawable.js_assets_emoji_1078,
            R.drawable.js_assets_emoji_1079, R.drawable.js_assets_emoji_1080,
            R.drawable.js_assets_emoji_1081, R.drawable.js_assets_emoji_1082,
            R.drawable.js_assets_emoji_1083, R.drawable.js_assets_emoji_1084,
            R.drawable.js_assets_emoji_1085, R.drawable.js_assets_emoji_1086,
            R.drawable.js_assets_emoji_1087, R.drawable.js_assets_emoji_1088,
            R.drawable.js_assets_emoji_1089, R.drawable.js_assets_emoji_1090,
            R.drawable.js_assets_emoji_1091, R.drawable.js_assets_emoji_1092,
            R.drawable.js_assets_emoji_1093, R.drawable.js_assets_emoji_1094,
            R.drawable.js_assets_emoji_1095, R.drawable.js_assets_emoji_1096,
            R.drawable.js_assets_emoji_1097, R.drawable.js_assets_emoji_1098,
            R.drawable.js_assets_emoji_1099, R.drawable.js_assets_emoji_1100,
            R.drawable.js_assets_emoji_1101, R.drawable.js_assets_emoji_1102,
            R.drawable.js_assets_emoji_1103, R.drawable.js_assets_emoji_1104,
    };

    /**
     * Must skip the same numbers as EXTRA_EMOJI_RES_IDS so the panel item and the parsed span show
     * the same image for a text.
     */
    private static final String[] EXTRA_EMOJI_ASSET_NAMES = new String[]{
            "js_assets_emoji_1001", "js_assets_emoji_1002", "js_assets_emoji_1003",
            "js_assets_emoji_1004", "js_assets_emoji_1005", "js_assets_emoji_1006",
            "js_assets_emoji_1007", "js_assets_emoji_1009", "js_assets_emoji_1010",
            "js_assets_emoji_1011", "js_assets_emoji_1012", "js_assets_emoji_1013",
            "js_assets_emoji_1014", "js_assets_emoji_1015", "js_assets_emoji_1016",
            "js_assets_emoji_1017", "js_assets_emoji_1019", "js_assets_emoji_1020",
            "js_assets_emoji_1021", "js_assets_emoji_1022", "js_assets_emoji_1023",
            "js_assets_emoji_1024", "js_assets_emoji_1026", "js_assets_emoji_1027",
            "js_assets_emoji_1028", "js_assets_emoji_1029", "js_assets_emoji_1030",
            "js_assets_emoji_1031", "js_assets_emoji_1032", "js_assets_emoji_1034",
            "js_assets_emoji_1035", "js_assets_emoji_1036", "js_assets_emoji_1037",
            "js_assets_emoji_1038", "js_assets_emoji_1039", "js_assets_emoji_1040",
            "js_assets_emoji_1041", "js_assets_emoji_1042", "js_assets_emoji_1043",
            "js_assets_emoji_1044", "js_assets_emoji_1045", "js_assets_emoji_1046",
            "js_assets_emoji_1047", "js_assets_emoji_1048", "js_assets_emoji_1049",
            "js_assets_emoji_1050", "js_assets_emoji_1051", "js_assets_emoji_1052",
            "js_assets_emoji_1053", "js_assets_emoji_1054", "js_assets_emoji_1055",
            "js_assets_emoji_1056", "js_assets_emoji_1057", "js_assets_emoji_1058",
            "js_assets_emoji_1059", "js_assets_emoji_1060", "js_assets_emoji_1061",
            "js_assets_emoji_1062", "js_assets_emoji_1063", "js_assets_emoji_1064",
            "js_assets_emoji_1065", "js_assets_emoji_1066", "js_assets_emoji_1067",
            "js_assets_emoji_1068", "js_assets_emoji_1070", "js_assets_emoji_1071",
            "js_assets_emoji_1072", "js_assets_emoji_1073", "js_assets_emoji_1074",
            "js_assets_emoji_1076", "js_assets_emoji_1077", "js_assets_emoji_1078",
            "js_assets_emoji_1079", "js_assets_emoji_1080", "js_assets_emoji_1081",
            "js_assets_emoji_1082", "js_assets_emoji_1083", "js_assets_emoji_1084",
            "js_assets_emoji_1085", "js_assets_emoji_1086", "js_assets_emoji_1087",
            "js_assets_emoji_1088", "js_assets_emoji_1089", "js_assets_emoji_1090",
            "js_assets_emoji_1091", "js_assets_emoji_1092", "js_assets_emoji_1093",
            "js_assets_emoji_1094", "js_assets_emoji_1095", "js_assets_emoji_1096",
            "js_assets_emoji_1097", "js_assets_emoji_1098", "js_assets_emoji_1099",
            "js_assets_emoji_1100", "js_assets_emoji_1101", "js_assets_emoji_1102",
            "js_assets_emoji_1103", "js_assets_emoji_1104",
    };

    /**
     * These texts are not searched by getResId, so in text they turn into images only through the
     * hash lookups; their position links them to WANXIONG_RES_IDS and WANXIONG_ASSET_NAMES.
     */
    private static final String[] WANXIONG_TEXTS = new String[]{
            "[奔跑]", "[鄙视]", "[别理我]", "[大神求带]", "[带你飞]", "[顿悟]", "[发怒]", "[高兴]",
            "[回家养猪]", "[快哭了]", "[来solo]", "[萌]", "[你个坑货]", "[平常心]", "[不忍看]",
            "[宅]", "[石化]", "[我很抱歉]", "[这波不亏]", "[冷汗]", "[失落]", "[无奈]", "[兴奋]", "[坏笑]"
    };

    /**
     * Returned by matchWanxiongRes at the index of the text whose hash matched.
     */
    private static final int[] WANXIONG_RES_IDS = new int[]{
            R.drawable.wx_face_001_, R.drawable.wx_face_002_, R.drawable.wx_face_003_,
            R.drawable.wx_face_004_, R.drawable.wx_face_005_, R.drawable.wx_face_006_,
            R.drawable.wx_face_007_, R.drawable.wx_face_008_, R.drawable.wx_face_009_,
            R.drawable.wx_face_010_, R.drawable.wx_face_011_, R.drawable.wx_face_012_,
            R.drawable.wx_face_013_, R.drawable.wx_face_014_, R.drawable.wx_face_015_,
            R.drawable.wx_face_016_, R.drawable.wx_face_017_, R.drawable.wx_face_018_,
            R.drawable.wx_face_019_, R.drawable.wx_face_020_, R.drawable.wx_face_021_,
            R.drawable.wx_face_022_, R.drawable.wx_face_023_, R.drawable.wx_face_024_
    };

    /**
     * Reverse lookup from an Md5Utils.md5 string to its wanxiong text; a null or empty key gives
     * an empty string, and a key not in the map gives null.
     */
    public static String lookupBearName(String key) {
        return TextUtils.isEmpty(key)?"":ASSET_NAME_BY_KEY.get(key);
    }

    /**
     * Filled by the static block below; each key is Md5Utils.md5 of "com.dy.bear_" followed by one
     * wanxiong text.
     */
    private static final Map<String, String> ASSET_NAME_BY_KEY = new HashMap<>();

    static {
        // Static initializers run in source order, so this block must stay below the declarations
        // of WANXIONG_TEXTS and ASSET_NAME_BY_KEY; placed above either one it would find them
        // still null.
        for(String name : WANXIONG_TEXTS) {
            ASSET_NAME_BY_KEY.put(Md5Utils.md5("com.dy.bear_" + name), name);
        }
    }

    private static final String[] WANXIONG_ASSET_NAMES = new String[]{
            "wx_face_001_", "wx_face_002_", "wx_face_003_", "wx_face_004_", "wx_face_005_",
            "wx_face_006_", "wx_face_007_", "wx_face_008_", "wx_face_009_", "wx_face_010_",
            "wx_face_011_", "wx_face_012_", "wx_face_013_", "wx_face_014_", "wx_face_015_",
            "wx_face_016_", "wx_face_017_", "wx_face_018_", "wx_face_019_", "wx_face_020_",
            "wx_face_021_", "wx_face_022_", "wx_face_023_", "wx_face_024_"
    };

    /**
     * Shared series cache keyed by series name; an empty map is the only signal loadGroups and the
     * panel factories use to decide whether to load.
     */
    private static Map<String, SeriesInfo> GROUP_BY_NAME = new ArrayMap<>(2);
    private static Integer[] PUNCTUATION_CODES = {
            0x3002, 0xff1f, 0xff01, 0xff0c, 0x3001, 0xff1b, 0xff1a, 0x300c,
            0x300d, 0x300e, 0x300f, 0x2018, 0x2019, 0x201c, 0x201d, 0xff08,
            0xff09, 0x3014, 0x3015, 0x3010, 0x3011, 0x2014, 0x2026, 0x2013,
            0xff0e, 0x300a, 0x300b, 0x3008, 0x3009,
    };

    /**
     * Converts textSize from dp before scaling by 1.1 when alignBottom is true, otherwise treats
     * it as pixels: textSize 14 with alignBottom false gives (int) 15.4 = 15. Spans here always
     * use ALIGN_BOTTOM, because createEmojiSpan is passed false. Null text yields an empty
     * builder.
     */
    public static SpannableStringBuilder parseEmojisAtSize(CharSequence text, int textSize, boolean alignBottom) {
        SpannableStringBuilder ssb;
        if (text == null) {
            ssb = new SpannableStringBuilder("");
        }
        else {
            ssb = new SpannableStringBuilder(text);
            int size;
            if (alignBottom) {
                size = (int) ( ScreenUtils.dp2px(textSize) * 1.1);
            }
            else {
                size = (int) ( textSize * 1.1);
            }

            // Matches '[' plus one or more characters that are none of '[', '^', ']', '.', '*',
            // then ']'. Only tokens getResId knows get a span, so unknown brackets stay plain
            // text; the span covers exactly the matched range.
            Matcher m = Pattern.compile("(\\[[^\\[^\\].*]+\\])").matcher(text);
            while (m.find()) {
                int resID = getResId(m.group());
                if (resID > 0) {
                    ssb.setSpan(createEmojiSpan(resID, size, false), m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return ssb;
    }

    /**
     * Zero means not computed yet; getSpanSize fills it on first use and reuses it afterwards.
     */
    private static int cachedSpanSize = 0;

    /**
     * Fixed-size variant: the dp2px conversion of 16, times 1.1 and truncated, so a conversion
     * result of 48 gives a size of 52. alignBeside picks baseline alignment when true and bottom
     * alignment when false.
     */
    public static SpannableStringBuilder parseEmojis(CharSequence text, boolean alignBeside) {
        SpannableStringBuilder ssb;
        if (text == null) {
            ssb = new SpannableStringBuilder("");
        }
        else {
            ssb = new SpannableStringBuilder(text);
            int size = (int) (ScreenUtils.dp2px(16) * 1.1);
            Matcher m = Pattern.compile("(\\[[^\\[^\\].*]+\\])").matcher(text);
            while (m.find()) {
                int resID = getResId(m.group());
                if (resID > 0) {
                    ssb.setSpan(createEmojiSpan(resID, size, alignBeside), m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return ssb;
    }

    /**
     * Same scan as parseEmojis, with the size taken from sizeInDp: its dp2px conversion times 1.1,
     * truncated toward zero.
     */
    public static SpannableStringBuilder parseEmojisInSize(CharSequence text, boolean alignBeside, int sizeInDp) {
        SpannableStringBuilder ssb;
        if (text == null) {
            ssb = new SpannableStringBuilder("");
        }
        else {
            ssb = new SpannableStringBuilder(text);
            int size = (int) (ScreenUtils.dp2px(sizeInDp) * 1.1);
            Matcher m = Pattern.compile("(\\[[^\\[^\\].*]+\\])").matcher(text);
            while (m.find()) {
                int resID = getResId(m.group());
                if (resID > 0) {
                    ssb.setSpan(createEmojiSpan(resID, size, alignBeside), m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return ssb;
    }

    /**
     * Linear search by exact string equality over the extra table, then over the emotion table
     * only if the first found nothing. Returns -1 for null or unknown keys; callers treat only
     * positive values as hits.
     */
    private static int getResId(String key) {
        int res = -1;
        if (key != null) {
            for (int i = 0; i < EXTRA_EMOJI_TEXTS.length; i++) {
                if (TextUtils.equals(key, EXTRA_EMOJI_TEXTS[i])) {
                    res = EXTRA_EMOJI_RES_IDS[i];
                    break;
                }
            }

            if (res == -1) {
                for (int i = 0; i < EMOTION_TEXTS.length; i++) {
                    if (TextUtils.equals(key, EMOTION_TEXTS[i])) {
                        res = EMOTION_RES_IDS[i];
                        break;
                    }
                }
            }
        }
        return res;
    }

    /**
     * Scales the drawable so its height equals size and its width keeps the intrinsic aspect ratio
     * with integer division: a 60 by 48 image at size 35 gets width 60 * 35 / 48 = 43. Any
     * exception, including division by zero from an intrinsic height of 0, is logged when logging
     * is enabled and yields null.
     */
    private static ImageSpan createEmojiSpan(int drawable, int size, boolean alignBeside) {
        ImageSpan span = null;
        if (drawable > 0) {
            try {
                Drawable d = ContextCompat.getDrawable(AppContext.getInstance(), drawable);
                if (d != null) {
                    d.setBounds(0, 0, d.getIntrinsicWidth() * size / d.getIntrinsicHeight(), size);
                }

                if (alignBeside) {
                    span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                }
                else {
                    span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM);
                }
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(TAG, e);
                }
                span = null;
            }
        }
        return span;
    }

    /**
     * Looks at most five characters past startIndex and returns the offset of the first closing
     * character, or 0 when none is in range. For "[abc]x" from index 0 it returns 4, so the token
     * spans 5 characters; a bracket with more than four characters inside is not found. Near the
     * end of the string the window shrinks so charAt stays in bounds.
     */
    private static int indexOfClosing(char closeing, String source, int startIndex) {
        int maxLen = 5;
        int left = source.length() - startIndex - 1;
        if (left < maxLen) {
            maxLen = left;
        }

        for (int i = 1; i <= maxLen; i++) {
            char c = source.charAt(startIndex + i);
            if (c == closeing) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Computes the dp2px conversion of 18 once and caches it; only a result of 0 would be
     * recomputed on later calls.
     */
    private static int getSpanSize() {
        if (cachedSpanSize == 0) {
            cachedSpanSize = ScreenUtils.dp2px(18.0F);
        }
        return cachedSpanSize;
    }

    /**
     * Builds the longest prefix of source that fits two budgets: maxCount limits counted items and
     * maxWidth limits total width. outClipped needs at least two slots; slot 0 is set whenever
     * output is cut short, and slot 1 only when a bracketed emoji pushed the count over maxCount.
     * A null or empty source gives an empty builder.
     */
    public static SpannableStringBuilder parseWithLimits(String source, int maxCount, int maxWidth,
                                                         boolean[] outClipped) {
        // Reset first so a caller reusing the array never sees flags left from an earlier call.
        outClipped[0] = outClipped[1] = false;

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(source)) {
            int count = 0, width = 0, step;
            for (int i = 0; i < source.length(); i += step) {
                char c = source.charAt(i);
                // emoji子序列处理
                step = com.zallarix.widget.emotionkbd.EmojiText.Scanner.emojiLength(source, i);
                // A positive scanner result is copied whole, without a span, as one counted item
                // costing its own length in width; exceeding either budget stops before it is
                // appended and leaves slot 1 false.
                if (step > 0) {
                    width += step;
                    if (++count > maxCount || width > maxWidth) {
                        outClipped[0] = true;
                        return ssb;
                    }
                    ssb.append(source, i, i + step);
                    continue;
                }
                else {
                    // emoji解析
                    if (c == '[') {
                        // A bracketed token is tried only when its closing bracket lies within
                        // five characters and at least one character sits between the brackets,
                        // which end > 1 checks.
                        int end = indexOfClosing(']', source, i);
                        if (end > 1) {
                            String emoji = source.substring(i, i + end + 1);
                            int resId = getResId(emoji);
                            if (resId > 0) {
                                step = end + 1;
                                // A recognised token costs one count and two width units whatever
                                // its length. With maxCount 1 and maxWidth 10 on "a[赞]b[笑]": 'a'
                                // uses width 1, "[赞]" brings width to 3 and count to 1, 'b' makes
                                // width 4, and "[笑]" raises count to 2, so the result is "a[赞]b"
                                // with both slots true.
                                width += 2;
                                if (++count <= maxCount && width <= maxWidth) {
                                    int len = ssb.length();
                                    ssb.append(emoji);
                                    ssb.setSpan(createEmojiSpan(resId, getSpanSize(), false), len, ssb.length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    continue;
                                }
                                outClipped[0] = true;
                                outClipped[1] = count > maxCount;
                                return ssb;
                            }
                        }
                    }

                    // Any other character, including a '[' that did not form a known token, costs
                    // one width unit and no count, and advances by one so the rest of an unknown
                    // bracket is scanned normally.
                    if (++width > maxWidth) {
                        outClipped[0] = true;
                        return ssb;
                    }
                    step = 1;
                }
                ssb.append(c);
            }
        }
        return ssb;
    }

    /**
     * Forwards to matchWanxiongRes with the text converted to a String.
     */
    public static int findResId(String avatarToken, CharSequence drawable) {
        return matchWanxiongRes(avatarToken, drawable.toString());
    }

    /**
     * Hashes the token, an underscore and each wanxiong text in turn, returning the drawable id at
     * the first index whose hash equals drawable; -1 when nothing matches or drawable is null.
     * Each call computes one hash per text until a match, up to the full table length.
     */
    private static int matchWanxiongRes(String static_avatar_token, String drawable) {
        if (drawable != null) {
            for (int i = 0; i < WANXIONG_TEXTS.length; i++) {
                if (TextUtils.equals(drawable,
                        Md5Utils.md5(static_avatar_token + '_' + WANXIONG_TEXTS[i]))) {
                    return WANXIONG_RES_IDS[i];
                }
            }
        }
        return -1;
    }
}

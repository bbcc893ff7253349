/*
 * Turns a JSON array of comment objects into a Danmakus collection for the danmaku library. parse
 * takes the array from a JSONSource and parseArray walks its objects one by one. parseItems reads
 * each object's "c" field as time, color, type and size, and appends one item that carries the "m"
 * text. A data source of any other kind gives an empty collection.
 */
package app.danmaku.parse;

import android.graphics.Color;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanmakuParser extends BaseDanmakuParser {
    /**
     * Appends at most one item per call, because the loop runs only from the current size to size
     * plus one. The item's index is therefore its position in result: a result already holding 3
     * items gives the new item index 3. A null result is replaced by a new collection.
     */
    public final Danmakus parseItems(JSONObject obj, Danmakus result) {
        if (result == null) {
            result = new Danmakus();
        }
        if (obj != null && obj.length() != 0) {
            for (int i = result.size(), end = i + 1; i < end; i++) {
                try {
                    // "c" is comma separated: seconds, decimal color, type and size level. An
                    // object with fewer than four fields is skipped. A JSON or number parse
                    // failure drops the object silently. Example: "12.5,16777215,1,25" gives a
                    // time of 12500 ms.
                    String[] items=(obj.getString("c")).split(",");
                    if (items.length > 3) {
                        int type = Integer.parseInt(items[2]);
                        if (type != BaseDanmaku.TYPE_SPECIAL) {
                            long time = (long) (Float.parseFloat(items[0]) * 1000);
                            int color = Integer.parseInt(items[1]);
                            // Forcing the alpha byte makes the color opaque, so 16777215 becomes
                            // 0xffffffff.
                            color = 0xff000000 | color;//弹幕颜色
                            float textSize = Float.parseFloat(items[3]);//弹幕大小级别
                            BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type, mContext);
                            if(item!=null) {
                                item.setTime(time);
                                // Example: size level 25 at display density 2.0 gives 25 × 1.4 =
                                // 35.
                                item.textSize = textSize * (mDispDensity - 0.6f);//弹幕大小
                                item.textColor=color;
                                // Opaque colors are negative ints, and Color.BLACK (0xff000000) is
                                // the smallest of them. So only pure black gets a white shadow;
                                // every other color gets black.
                                item.textShadowColor=(color<=Color.BLACK)?Color.WHITE:Color.BLACK;
                                // A missing "m" shows "....".
                                DanmakuUtils.fillText(item,obj.optString("m", "...."));
                                item.index = i;
                                item.setTimer(mTimer);
                                result.addItem(item);
                            }
                        }
                    }
                } catch (JSONException | NumberFormatException e) {}
            }
        }
        return result;
    }
    public final Danmakus parseArray(JSONArray arr) {
        Danmakus danmakus = new Danmakus();
        if (arr != null && arr.length() != 0) {
            // All objects feed the same collection. Indexes count only the items that were
            // actually added, so skipped objects leave no gaps.
            for (int j = 0; j < arr.length(); j++) {
                try {
                    JSONObject obj = arr.getJSONObject(j);
                    if (obj != null) {
                        danmakus = parseItems(obj, danmakus);
                    }
                } catch (JSONException e) {
                    // An element that is not an object is logged and skipped; the remaining
                    // elements are still parsed.
                    e.printStackTrace();
                }
            }
        }
        return danmakus;
    }

    @Override
    public Danmakus parse() {
        if (mDataSource instanceof JSONSource) {
            return parseArray(((JSONSource) mDataSource).data());
        }
        return new Danmakus();
    }
}

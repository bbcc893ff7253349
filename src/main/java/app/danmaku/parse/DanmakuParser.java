package app.danmaku.parse;

import c.a.a.b.a.d_2;
import c.a.a.b.a.r.e_2;
import c.a.a.b.b.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanmakuParser extends c.a.a.b.b.a_2 {
    public final e_2 parseItems(JSONObject obj, e_2 result) {
        if (result == null) {
            result = new e_2();
        }
        if (obj != null && obj.length() != 0) {
            for (int i = 0; i < obj.length(); i++) {
                try {
                    String[] items=(obj.getString("c")).split(",");
                    if (items.length > 0) {
                        int type = Integer.parseInt(items[2]);
                        if (type != 7) {
                            long time = (long) (Float.parseFloat(items[0]) * 1000);
                            int color = Integer.parseInt(items[1]);
                            color = 0xff000000 | color;//弹幕颜色
                            float textSize = Float.parseFloat(items[3]);//弹幕大小级别
                            d_2 item = h.m.e(type, h);
                            if(item!=null) {
                                item.A(time+0);
                                item.k = textSize * (e - 0.6f);//弹幕大小
                                item.f=color;
                                item.i=(color<=-16777216)?-1:-16777216;
                                c.a.a.b.d.a_2.e(item,obj.optString("m", "...."));
                                item.r = i;
                                item.C(b);
                                result.h(item);
                            }
                        }
                    }
                } catch (JSONException | NumberFormatException e) {}
            }
        }
        return result;
    }
    public final e_2 parseArray(JSONArray arr) {
        e_2 lDrm = new e_2();
        if (arr != null && arr.length() != 0) {
            for (int j = 0; j < arr.length(); j++) {
                try {
                    JSONObject obj = arr.getJSONObject(j);
                    if (obj != null) {
                        lDrm = parseItems(obj, lDrm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return lDrm;
    }

    @Override
    public e_2 e() {
        b_2 dataSource=a;
        if (dataSource != null && dataSource instanceof c.a.a.b.b.c.a_2) {
            return parseArray(((c.a.a.b.b.c.a_2) a).a());
        }
        return new e_2();
    }
}

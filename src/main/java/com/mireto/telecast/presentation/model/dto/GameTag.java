/*
 * Represents a game category with an id, a name, an optional app package name, an apk name and a
 * checked flag. equals and hashCode use only id and name, and they treat empty and null values as
 * the same. convert2Bean and bean2Str turn a tag into a comma-separated string of two or three
 * parts and back.
 */
package com.mireto.telecast.presentation.model.dto;

import android.text.TextUtils;

import com.mireto.telecast.presentation.model.dto.base.BaseItemDto;

/**
 * 游戏分类信息
 */
public class GameTag extends BaseItemDto {

    /**
     * 授权apk_param参数传递给h5游戏
     */
    private String apk_name;

	private String id;
	private String name;
	private String appPackageName;
	/**
	 * Selection flag that equals and hashCode ignore, so toggling it never changes a tag's
	 * identity in a set or map.
	 */
	private boolean isCheck;

    public String getApk_name() {
        return apk_name;
    }

    public void setApk_name(String apk_name) {
        this.apk_name = apk_name;
    }

    public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int hashCode() {
		// Adds the id and name hashes to 31. An empty or null part adds 0, which matches comp
		// treating empty and null as equal.
		return 31 + getIds();
	}

	private int getIds() {
		return (TextUtils.isEmpty(id) ? 0 : id.hashCode())
				+ (TextUtils.isEmpty(name) ? 0 : name.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			if (obj == this) {
				return true;
			} else if (obj.getClass() == this.getClass()) {
				GameTag g = (GameTag) obj;
				return comp(g);
			}
		}
		return false;
	}

	/**
	 * Checks id, then name. If the other tag's value is non-empty, it must equal this tag's value.
	 * If it is empty or null, this tag's value must also be empty or null. For example, id ""
	 * against null gives true, while "5" against null gives false.
	 */
	private boolean comp(GameTag g) {
		boolean bid;
		if (!TextUtils.isEmpty(g.getId())) {
			bid = g.getId().equals(getId());
		} else {
			// 判断自己
			bid = TextUtils.isEmpty(this.getId()) ? true : this.getId().equals(
					g.getId());
		}

		boolean bname;
		if (!TextUtils.isEmpty(g.getName())) {
			bname = g.getName().equals(getName());
		} else {
			// 判断自己
			bname = TextUtils.isEmpty(this.getName()) ? true : this.getName()
					.equals(g.getName());
		}
		return bid && bname;
	}

	/**
	 * Splits on commas. Exactly two parts give id and name, and three parts add the package name.
	 * Any other count, and any null or empty input, returns null. For "7,Chess" the result has id
	 * 7 and name Chess, and "7,Chess," also gives two parts because split drops trailing empty
	 * strings.
	 */
	public static GameTag convert2Bean(String str) {
		GameTag g = null;
		if (!TextUtils.isEmpty(str)) {
			String[] strArr = str.split(",");
            if (strArr != null && strArr.length == 2) {
				g = new GameTag();
				g.setId(strArr[0]);
				g.setName(strArr[1]);
			} else if (strArr != null && strArr.length == 3) {
                g = new GameTag();
                g.setId(strArr[0]);
                g.setName(strArr[1]);
                g.setAppPackageName(strArr[2]);
            }
		}
		return g;
	}

	/**
	 * Joins id and name with a comma and appends the package name only when it is non-empty;
	 * apk_name and isCheck are not written. A null tag gives an empty string, and a null id or
	 * name is written as the text null.
	 */
	public static String bean2Str(GameTag g) {
		String str = "";
		if (g != null) {
			str = g.getId() + "," + g.getName();
			if (!TextUtils.isEmpty(g.getAppPackageName())) {
				str += "," +g.getAppPackageName();
			}
		}
		return str;
	}
}

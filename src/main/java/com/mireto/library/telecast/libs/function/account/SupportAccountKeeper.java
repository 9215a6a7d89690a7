/*
 * Finds files under the app's files/accounts folder and deserializes them with Java serialization.
 * Every read goes through one helper that returns null for a missing file, an unreadable one, or
 * an object of another class. A saved login's file name is the MD5 of the user name, so
 * getUserData and getUserDataFile find the same file for the same name. The single lazily made
 * instance holds no state; every call goes to the file system.
 */
package com.mireto.library.telecast.libs.function.account;

import android.content.Context;

import com.mireto.library.telecast.lib.datainterface.domain.User;
import com.mireto.library.telecast.libs.accounts.UserData;
import com.mireto.library.telecast.libs.core.security.SecurityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the accounts the library's first version left in the app's files: the last signed-in user
 * (accounts/user) and the saved logins (accounts/userdata/{md5 of the name}), each a serialized
 * object. AccountKeeper imports them; logout forgets the old user.
 */
public class SupportAccountKeeper {

	private static SupportAccountKeeper mInstance;

	public static synchronized SupportAccountKeeper getInstance() {
		if (mInstance == null) {
			mInstance = new SupportAccountKeeper();
		}
		return mInstance;
	}

	private File getAccountsDir(Context context) {
		return new File(context.getFilesDir(), "accounts");
	}

	public File getUserFile(Context context) {
		return new File(getAccountsDir(context), "user");
	}

	public User loadUser(Context context) {
		return read(getUserFile(context), User.class);
	}

	private File getUserDataFile(Context context, String userName) {
		return new File(new File(getAccountsDir(context), "userdata"), SecurityUtils.getMd5(userName));
	}

	/**
	 * The file is returned only when it already exists. null means the data has no user name or no
	 * saved login file exists for it.
	 */
	public File getUserDataFile(Context context, UserData data) {
		if (data.getUserName() == null) {
			return null;
		}
		File file = getUserDataFile(context, data.getUserName());
		return file.isFile() ? file : null;
	}

	public UserData getUserData(Context context, User user) {
		// A user without a name has nothing to hash, so null is returned before getMd5 would fail
		// on it.
		if (user.getUsername() == null) {
			return null;
		}
		return read(getUserDataFile(context, user.getUsername()), UserData.class);
	}

	public List<UserData> loadUserDatas(Context context) {
		List<UserData> list = new ArrayList<UserData>();
		// Every file in userdata is read, whatever its name. A missing folder gives an empty list,
		// and files that are not UserData are skipped.
		File[] files = new File(getAccountsDir(context), "userdata").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			UserData data = read(files[i], UserData.class);
			if (data != null) {
				list.add(data);
			}
		}
		return list;
	}

	public void logout(Context context) {
		// Only the last-user file is deleted; the saved logins under userdata remain and
		// loadUserDatas still returns them.
		getUserFile(context).delete();
	}

	private static <T> T read(File file, Class<T> c) {
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			Object obj = in.readObject();
			// isInstance turns an object of another class into null, so the caller never gets a
			// ClassCastException.
			return c.isInstance(obj) ? c.cast(obj) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * Keeps a pool of server addresses for the current environment, each with a failure count, and
 * picks one at random. init fills the pool for the env read from TencentUnipayDataInterface and
 * loads each count from the "TencentUnipay" preferences. setIpState updates the count after each
 * attempt, and getCanUseIP draws only from addresses with fewer than three failures.
 * getInstance(Context) and then init must run before the pool holds anything.
 */
package com.tencent.unipay.offline.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TencentUnipayIPManager {
	private String[] prodIps = new String[0];
	private String[] sandboxIps = new String[0];

	private String[] defaultIps = { "203.0.113.1", "203.0.113.2",
			"203.0.113.3" };
	private int env;
	private Context context;
	private static TencentUnipayIPManager instance = null;
	private HashMap ipStates = new HashMap();

	/**
	 * The context is kept only from the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static TencentUnipayIPManager getInstance(Context context) {
		if (instance == null) {
			instance = new TencentUnipayIPManager(context);
		}

		return instance;
	}

	public static TencentUnipayIPManager getInstance() {
		return instance;
	}

	public void init() {
		this.env = TencentUnipayDataInterface.singleton().getEnv();

		SharedPreferences preferences = this.context.getSharedPreferences(
				"TencentUnipay", Context.MODE_PRIVATE);
		TencentUnipayIPManager.IPState state;
		int i;
		// env 0 uses the built-in defaults, env 1 the sandbox list and any other value the
		// production list. An address whose persisted count is already three or more is added to
		// the map but is never chosen by getCanUseIP.
		if (this.env == 0) {
			for (i = 0; i < this.defaultIps.length; ++i) {
				state = new IPState();
				state.ip = this.defaultIps[i];
				state.failCount = preferences.getInt(state.ip, 0);
				this.ipStates.put(state.ip, state);
			}
		} else if (this.env == 1) {
			for (i = 0; i < this.sandboxIps.length; ++i) {
				state = new IPState();
				state.ip = this.sandboxIps[i];
				state.failCount = preferences.getInt(state.ip, 0);
				this.ipStates.put(state.ip, state);
			}
		} else {
			for (i = 0; i < this.prodIps.length; ++i) {
				state = new IPState();
				state.ip = this.prodIps[i];
				state.failCount = preferences.getInt(state.ip, 0);
				this.ipStates.put(state.ip, state);
			}
		}
	}

	private TencentUnipayIPManager(Context context) {
		this.context = context;
	}

	/**
	 * Candidates exclude the given address and any address with three or more failures. With three
	 * pooled addresses, one of them passed in and none failing, the list holds two, and
	 * Math.random() times 2 truncates to index 0 or 1. An empty list yields the fixed host for the
	 * environment.
	 */
	public String getCanUseIP(String ip) {
		ArrayList randomList = new ArrayList();
		Iterator entryset = this.ipStates.entrySet().iterator();
		while (entryset.hasNext()) {
			Map.Entry entry = (Map.Entry) entryset.next();
			String key = (String) entry.getKey();
			IPState value = (IPState) entry.getValue();
			if (!(key.equals(ip))) {
				if (value.failCount < 3) {
					randomList.add(key);
				}
			}
		}

		String result = "";
		int length = randomList.size();
		int random_index = (int) (Math.random() * length);
		if (length > 0) {
			result = (String) randomList.get(random_index);
		}
		if ((result == null) || (result.equals(""))) {
			if (this.env == 0) {
				result = "203.0.113.4";
			} else if (this.env == 1) {
				result = "sandbox.api.payment.example";
			} else {
				result = "api.payment.example";
			}
		}
		return result;
	}

	public void setIpState(String ip, boolean isSuccess) {
		TencentUnipayIPManager.IPState state = (IPState) this.ipStates.get(ip);
		if (state != null) {
			if (isSuccess) {
				state.failCount = 0;
			} else {
				state.failCount += 1;
				// At the third failure the entry leaves the map for the rest of this process. The
				// persisted count also reaches three, so the next init keeps the address
				// unselectable until a success resets the stored count.
				if (state.failCount == 3) {
					this.ipStates.remove(ip);
				}
			}
		}

		SharedPreferences preferences = this.context.getSharedPreferences(
				"TencentUnipay", Context.MODE_PRIVATE);
		int failCount = preferences.getInt(ip, 0);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(ip, isSuccess ? 0 : ++failCount);
		edit.commit();
	}

	private class IPState {
		String ip;
		int failCount;

		private IPState() {
			this.ip = "";
			this.failCount = 0;
		}
	}
}

package cn.egame.terminal.smspay;

/**
 * Stand-in for the China Telecom billing SDK's result listener (the SDK can't be had here).
 */
public interface EgamePayListener {
	void paySuccess(String resultCode);

	void payFailed(String resultCode, int orderIndex);

	void payCancel(String resultCode);
}

package net.ralvolio.mobileimsdk.android.event;

/**
 * Callback for the IM link: the login result and a closed link.
 */
public interface ChatBaseEvent
{
	/**
	 * @param dwUserId the user id the server assigned, -1 on failure
	 * @param dwErrorCode 0 on success
	 */
	void onLoginMessage(int dwUserId, int dwErrorCode);

	/**
	 * Called with -1 when the receiving loop ends, on that loop's thread.
	 */
	void onLinkCloseMessage(int dwErrorCode);
}

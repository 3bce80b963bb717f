package jp.quatenex.common.android.notice.commons;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * {@link NameValuePair}をリストで保持するクラス。
 * 
 */
public class NameValuePairList extends ArrayList<NameValuePair> {
	private static final long serialVersionUID = 8858917074268334427L;

	public NameValuePairList() {
		super();
	}

	public NameValuePairList(int capacity) {
		super(capacity);
	}

	/**
	 * Starts with exactly one pair.
	 */
	public NameValuePairList(String name, String value) {
		add(name, value);
	}

	public NameValuePairList(NameValuePair... params) {
		add(params);
	}

	/**
	 * パラメータを追加する。
	 * 
	 * @param name パラメータ名
	 * @param value パラメータ値
	 */
	public void add(String name, String value) {

		// Duplicate names are kept, and each one becomes a separate parameter.
		add(new BasicNameValuePair(name, value));
	}

	/**
	 * パラメータ群を追加する。
	 * 
	 * @param paramArray パラメータ群
	 */
	public void add(NameValuePair... paramArray) {
		// A null array adds nothing, but null elements inside the array are added as they are.
		if (paramArray != null) {
			for (int idx = 0; idx < paramArray.length; idx++) {
				// With one argument, Java picks ArrayList.add(NameValuePair) before the varargs
				// overload, so this does not recurse.
				add(paramArray[idx]);
			}
		}
	}

	/**
	 * パラメータを追加する。
	 * 
	 * @param name パラメータ名
	 * @param value パラメータ値
	 */
	public NameValuePairList append(String name, String value) {

		// The append forms return this so calls can be chained.
		add(name, value);

		return this;
	}

	/**
	 * パラメータを追加する。
	 * 
	 * @param param パラメータ
	 */
	public NameValuePairList append(NameValuePair param) {
		add(param);

		return this;
	}

	/**
	 * パラメータ群を追加する。
	 * 
	 * @param paramArray パラメータ群
	 */
	public NameValuePairList append(NameValuePair... paramArray) {

		add(paramArray);

		return this;
	}
}

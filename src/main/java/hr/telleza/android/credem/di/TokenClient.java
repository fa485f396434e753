/*
 * Keeps one TokenClient per instance id in a static map and routes token operations to its
 * TokenManager. create checks the id, drops the token of any client already under it, and
 * registers a new client. getInstance and getDefaultInstance look clients up, with the null id as
 * the default. Token operations first check hasToken or hasFixedToken and throw checked exceptions
 * when the check fails.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import java.net.URL;
import java.util.HashMap;
import java.util.regex.Pattern;

public class TokenClient {
	
	/**
	 * An id must be one or more characters, each a letter, digit, space or one of the escaped
	 * punctuation marks.
	 */
	private static Pattern INSTANCE_ID_PATTERN = Pattern.compile("^([a-zA-Z0-9\\!\\#\\$\\%\\&\\(\\)\\=\\+\\-\\.\\,\\~\\;\\_\\' ])+$", Pattern.CASE_INSENSITIVE);

	private static HashMap instances = new HashMap();
	
	protected Context context;
	protected TokenManager tokenManager;
	private String appKey;
	private String serverUrl;
	private String serviceId;
	private String scope;
	
	/**
	 * instanceId arrives as customSuffix and goes to TokenManager. setLanguage must run after
	 * tokenManager is assigned, because it writes through its preferences.
	 */
	private TokenClient(Context context, String language, URL serverUrl, String serviceId, String scope, String appKey, String locale, String customSuffix) {
		this.context = context.getApplicationContext();
		tokenManager = new TokenManager(context, serverUrl, serviceId, scope, locale, customSuffix);
		setLanguage(language);
		this.appKey = appKey;
		this.serverUrl = serverUrl.toExternalForm();
		this.serviceId = serviceId;
		this.scope = scope;
	}
	
	public static TokenClient getDefaultInstance() {
		return getInstance(null);
	}

	public static TokenClient create(Context context, String language, URL serverUrl, String serviceId, String scope, String appKey, String locale) {
		return create(context, language, serverUrl, serviceId, scope, appKey, locale, null);
	}
	
	public static TokenClient create(Context context, String language, URL serverUrl, String serviceId, String scope, String appKey, String locale, String instanceId) {
		if(instanceId != null && !INSTANCE_ID_PATTERN.matcher(instanceId).matches()) {
			throw new IllegalArgumentException("InstanceID contains illegal character");
		}
		
		// The previous client under the same id has its token removed before it is replaced in the
		// map.
		TokenClient ti = (TokenClient) instances.get(instanceId);
		if(ti!=null) {
			ti.tokenManager.removeToken();
		}
		
		ti = new TokenClient(context, language, serverUrl, serviceId, scope, appKey, locale, instanceId);
		instances.put(instanceId, ti);
		return ti;
	}
	
	public static TokenClient getInstance(String instanceId) {
		TokenClient ti = (TokenClient) instances.get(instanceId);
		
		if(ti==null) {
			throw new IllegalStateException("Token is not initialized!");
		}

		return ti;
	}
	
	private void requireToken() throws TokenRequiredException {
		if(!tokenManager.hasToken()) {
			throw new TokenRequiredException();
		}
	}

	public void unlock(KeyMaterial pass) throws NoFixedTokenException {
		if(!hasFixedToken()) {
			throw new NoFixedTokenException();
		}
		// tokenManager itself serves as the KeyDeriver for the unlock key.
		tokenManager.getToken().unlock(pass, tokenManager);
	}
	
	public void setLanguage(String lang) {
		// A null language is stored as "en", and commit writes synchronously.
		tokenManager.getPreferences().edit().putString("Custom.Language", lang==null?"en":lang).commit();
	}
	
	public boolean hasFixedToken() {
		return tokenManager.hasFixedToken();
	}
	
	public boolean hasToken() {
		return tokenManager.hasToken();
	}
	
	public String getTokenSerial() throws NoFixedTokenException {
		if(!hasFixedToken()) {
			throw new NoFixedTokenException();
		}

		// If no token was present beforehand, removeToken runs in finally whether or not getSerial
		// succeeds.
		boolean hadToken = tokenManager.hasToken();
		try {
			return tokenManager.getToken().getSerial();
		} finally {
			if(!hadToken) {
				tokenManager.removeToken();
			}
		}
	}
	
	public void resetToken() {
		tokenManager.resetToken();
	}
	
	public void clearToken() {
		tokenManager.assignToken(null);
	}
	
	public KeyMaterial generateKeyMaterial() throws TokenRequiredException {
		requireToken();
		return tokenManager.getToken().generate();
	}
}

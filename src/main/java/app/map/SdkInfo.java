/*
 * Describes an SDK identity (app id, api key, name, secret, packages, type and enabled flag),
 * built through Builder, which requires packages. The constructor encodes name, appId, secret, the
 * joined packages and type with Base64Codec into the fields marked @SerializeField. The getters
 * decode those fields lazily whenever the plain field is empty, so an instance that carries only
 * the encoded fields still yields values. enabled is kept as 1 or 0.
 */
package app.map;

import android.text.TextUtils;

import com.amap.api.col._3sl.ig;

@SerializeRoot(a = "a")
public final class SdkInfo {
	public SdkInfo(){
	}
	public static final class Builder {
		public String apiKey;
		public String name;
		public String appId;
		public String secret;
		/**
		 * Defaults: enabled is true and type is "standard" unless changed.
		 */
		public boolean enabled = true;
		public String type = "standard";
		public String[] packages = null;

		public Builder(String appId, String apiKey, String secret) {
			this.apiKey = apiKey;
			// name starts out equal to apiKey until setName replaces it.
			this.name = apiKey;
			this.secret = secret;
			this.appId = appId;
		}

		public final Builder setName(String name) {
			this.name = name;
			return this;
		}

		public static String getName(Builder builder) {
			return builder.name;
		}

		public static String getType(Builder builder) {
			return builder.type;
		}

		public static String[] getPackages(Builder builder) {
			return builder.packages;
		}

		public static String getApiKey(Builder builder) {
			return builder.apiKey;
		}

		public static String getAppId(Builder builder) {
			return builder.appId;
		}

		public static String getSecret(Builder builder) {
			return builder.secret;
		}

		public static boolean isEnabled(Builder builder) {
			return builder.enabled;
		}

		public final Builder setPackages(String[] packages) {
			if (packages != null) {
				// The array is cloned, so later changes to the caller's array do not reach the
				// builder; null leaves the previous value in place.
				this.packages = packages.clone();
			}
			return this;
		}

		public final Builder setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public final SdkInfo build() throws ig {
			if (packages == null) {
				// Only null packages are rejected; an empty array is accepted.
				throw new ig("sdk packages is null");
			}
			return new SdkInfo(this);
		}
	}

	public SdkInfo(Builder builder) {
		this.apiKey = Builder.getApiKey(builder);
		this.name = Builder.getName(builder);
		this.appId = Builder.getAppId(builder);
		this.secret = Builder.getSecret(builder);
		this.enabled = Builder.isEnabled(builder) ? 1 : 0;
		this.type = Builder.getType(builder);
		// The builder's array is shared, not cloned, here.
		this.packages = Builder.getPackages(builder);
		// Encode
		this.encryptedName = Base64Codec.encode(name);
		this.encryptedAppId = Base64Codec.encode(appId);
		this.encryptedSecret = Base64Codec.encode(secret);
		// joinPackages turns {"a.b","c.d"} into "a.b;c.d;", with a trailing separator.
		this.encryptedPackages = Base64Codec.encode(joinPackages(packages));
		this.encryptedType = Base64Codec.encode(type);
	}

	@SerializeField(a = "a1", b = 6)
	public String encryptedAppId;// appId
	public String appId;

	@SerializeField(a = "a2", b = 6)
	public String encryptedName;
	public String name;

	@SerializeField(a = "a3", b = 6)
	public String encryptedSecret;// secret
	public String secret;

	/**
	 * App详细包名
	 */
	@SerializeField(a = "a4", b = 6)
	public String encryptedPackages;// packages
	public String[] packages;

	@SerializeField(a = "a5", b = 6)
	public String encryptedType;// type
	public String type;

	@SerializeField(a = "a6", b = 2)
	public int enabled = 1;
	public String apiKey;// apiKey

	/**
	 * 获取该App信息绑定的ApiKey
	 */

	public final String getApiKey() {
		return apiKey;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled ? 1 : 0;
	}

	public final boolean isEnabled() {
		return enabled == 1;
	}

	public final String getType() {
		// An empty type is decoded from encryptedType; if that is empty too, it falls back to
		// "standard" and keeps it.
		if (TextUtils.isEmpty(type)) {
			if (!TextUtils.isEmpty(encryptedType)) {
				type = Base64Codec.decode(encryptedType);
			}
		}
		if(TextUtils.isEmpty(type)){
			type = "standard";
		}
		return type;
	}

	/**
	 * 获取App详细包名
	 */
	public final String[] getPackages() {
		// An empty array also triggers decoding. The result is cloned, and null comes back as an
		// empty array.
		if (packages == null || packages.length == 0) {
			if (!TextUtils.isEmpty(encryptedPackages)) {
				packages = splitPackages(Base64Codec.decode(encryptedPackages));
			}
		}
		return packages == null ? new String[0] : packages.clone();
	}

	/**
	 * 解密appId
	 * 
	 * @return 解密后的appId
	 */
	public final String decryptAppId() {
		if (TextUtils.isEmpty(appId)) {
			if (!TextUtils.isEmpty(encryptedAppId)) {
				appId = Base64Codec.decode(encryptedAppId);
			}
		}
		return appId;
	}

	/**
	 * 解密name
	 * 
	 * @return 解密后的name
	 */
	public final String decryptName() {
		if (TextUtils.isEmpty(name)) {
			if (!TextUtils.isEmpty(encryptedName)) {
				name = Base64Codec.decode(encryptedName);
			}
		}
		return name;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj == this) {
			return true;
		} else if (SdkInfo.class != obj.getClass()) {
			return false;
		} else {
			try {
				// Compares the plain appId, apiKey and name without decoding. A null field throws
				// inside the try, which yields false.
				return ((this.appId.equals(((SdkInfo) obj).appId))
						&& (this.apiKey.equals(((SdkInfo) obj).apiKey))
						&& (this.name.equals(((SdkInfo) obj).name)));
			} catch (Throwable e) {
			}
			return false;
		}
	}

	public static String[] splitPackages(String str) {
		try {
			// String.split drops trailing empty strings, so "a.b;c.d;" gives {"a.b","c.d"}. A null
			// input is caught and gives null.
			return str.split(";");
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String joinPackages(String[] arr) {

		if (arr == null) {
			return null;
		}
		try {
			StringBuilder builder = new StringBuilder();
			for (String item : arr) {
				builder.append(item);
				builder.append(";");
			}
			return builder.toString();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
}

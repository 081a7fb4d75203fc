/*
 * Holds splash-screen settings as an immutable Wire protobuf message with two optional integer
 * fields: tag 1 is encoded as int32 and tag 2 as uint32. Instances come from the Builder or from
 * the nested adapter's decode, which fills a Builder from the wire. Encode and encodedSize walk
 * the same fields in the same order. Unknown tags are carried along, so a decode followed by an
 * encode keeps them.
 */
package com.gt.sdk.base.models.config;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import okio.ByteString;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

public final class SplashConfig extends AndroidMessage<SplashConfig, SplashConfig.Builder> {

	public static final ProtoAdapter<SplashConfig> ADAPTER = new ProtoAdapter_SplashConfig();
	public static final Parcelable.Creator<SplashConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);
	private static final long serialVersionUID = 0L;
	public static final Integer DEFAULT_CACHETOP = 0;
	/**
	 * Aliases the other default, so both fields start at 0.
	 */
	public static final Integer DEFAULT_AD_LOAD_TIMEOUT = DEFAULT_CACHETOP;

	//顶部body是否可以缓存
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer cacheTop;
	/**
	 * 设置广告load超时
	 */
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#UINT32"
	)
	public final Integer ad_load_timeout;

	/**
	 * Passes ByteString.EMPTY, so a message built here carries no unknown fields.
	 */
	public SplashConfig(Integer cacheTop, Integer ad_load_timeout) {
		this(cacheTop, ad_load_timeout, ByteString.EMPTY);
	}

	public SplashConfig(Integer cacheTop, Integer ad_load_timeout, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.cacheTop = cacheTop;
		this.ad_load_timeout = ad_load_timeout;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof SplashConfig)) return false;
		SplashConfig o = (SplashConfig) other;
		// Unknown fields take part, so two messages with equal known fields but different extra
		// tags are not equal.
		return unknownFields().equals(o.unknownFields())
				&& Internal.equals(cacheTop, o.cacheTop)
				&& Internal.equals(ad_load_timeout, o.ad_load_timeout)
				;
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// A cached value of 0 means not yet computed, so a message whose hash really is 0 is
		// recomputed on each call.
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (cacheTop != null ? cacheTop.hashCode() : 0);
			result = result * 37 + (ad_load_timeout != null ? ad_load_timeout.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.cacheTop = cacheTop;
		builder.ad_load_timeout = ad_load_timeout;
		// Copies unknown fields too, so a message rebuilt from this builder keeps them.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (cacheTop != null) builder.append(", cacheTop=").append(cacheTop);
		if (ad_load_timeout != null) builder.append(", ad_load_timeout=").append(ad_load_timeout);
		// Strips the leading ", " of the first field: with cacheTop=1 and ad_load_timeout null,
		// the text ", cacheTop=1" becomes "SplashConfig{cacheTop=1}".
		return builder.replace(0, 2, "SplashConfig{").append('}').toString();
	}

	public static final class Builder extends Message.Builder<SplashConfig, Builder> {
		/**
		 * Defaults are 0, so a decoded message missing a tag reports 0 rather than null; a field
		 * stays null only after an explicit setter call with null.
		 */
		public Integer cacheTop = DEFAULT_CACHETOP;
		public Integer ad_load_timeout = DEFAULT_AD_LOAD_TIMEOUT;

		/**
		 * 设置广告load超时
		 */
		public Builder ad_load_timeout(Integer ad_load_timeout) {
			this.ad_load_timeout = ad_load_timeout;
			return this;
		}

		//顶部body是否可以缓存
		public Builder cacheTop(Integer cacheTop) {
			this.cacheTop = cacheTop;
			return this;
		}

		@Override
		public SplashConfig build() {
			return new SplashConfig(cacheTop,
					ad_load_timeout,
					super.buildUnknownFields());
		}
	}

	private static final class ProtoAdapter_SplashConfig extends ProtoAdapter<SplashConfig> {
		public ProtoAdapter_SplashConfig() {
			super(FieldEncoding.LENGTH_DELIMITED, SplashConfig.class);
		}

		@Override
		public SplashConfig decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			// Reads until nextTag returns -1, the end of this message's bytes; a repeated tag
			// overwrites the earlier value.
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1:
						builder.cacheTop(INT32.decode(reader));
						break;
					case 2:
						builder.ad_load_timeout(UINT32.decode(reader));
						break;
					default: {
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						// Keeps the raw value together with its encoding so encode can write it
						// back unchanged.
						Object value = fieldEncoding.rawProtoAdapter().decode(reader);
						builder.addUnknownField(tag, fieldEncoding, value);
					}
				}
			}
			// Must pair with the token from beginMessage to close this message.
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public void encode(ProtoWriter writer, SplashConfig value) throws IOException {
			INT32.encodeWithTag(writer, 1, value.cacheTop);
			UINT32.encodeWithTag(writer, 2, value.ad_load_timeout);
			// Unknown fields are written after the known ones, so re-encoding can change field
			// order compared with the input bytes.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public int encodedSize(SplashConfig value) {
			int size = 0;
			size += INT32.encodedSizeWithTag(1, value.cacheTop);
			size += UINT32.encodedSizeWithTag(2, value.ad_load_timeout);
			// Sums the same three parts that encode writes, so the two methods must change
			// together.
			size += value.unknownFields().size();
			return size;
		}

		@Override
		public SplashConfig redact(SplashConfig value) {
			Builder builder = value.newBuilder();
			// Drops only unknown fields; both known values are kept.
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}

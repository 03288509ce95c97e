/*
 * A WebView subclass that, when built with an Activity, sets itself up for full-screen scripted
 * pages and sends each URL it is asked to open to one of three places: the store-launching intent
 * path, an external browser, or its own loadUrl. open() resets the per-load flags, classifies the
 * URL with isOtherScheme, and loads the page in place only when the URL is not classed as external
 * and the default user agent passes the check. SeguWebViewClient reads and sets the blockedUrl and
 * openingExternal flags and the activity reference through the static accessors. The static
 * googlePlayOpenCount is shared with that client and decides which package checks and counter
 * steps run.
 */
package io.segu.client.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import io.segu.client.helper.SDKHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.List;

public class SeguWebView extends WebView
{
	/**
	 * Decoded once in the static initializer at the end of the class; every lookup indexes into it
	 * by position.
	 */
	private static final String[] strings;
	/**
	 * Shared by all instances and by SeguWebViewClient; each reader copies it into a local at
	 * entry, and only openWithGooglePlay writes it.
	 */
	public static int googlePlayOpenCount = 0;
	/**
	 * Weak so the view does not keep its Activity alive; it is set only for an Activity context,
	 * which is also the only case where SeguWebViewClient is installed, so the client always finds
	 * it set, though its referent may have been cleared.
	 */
	private WeakReference<Activity> activityRef;
	private boolean blockedUrl = false;
	private boolean openingExternal = false;
	/**
	 * Set on each open() call and read later by openWithBrowser and openWithGooglePlay to decide
	 * whether FLAG_ACTIVITY_CLEAR_TOP is added.
	 */
	private boolean clearTop = true;

	public SeguWebView(final Context context)
	{
		super(context);
		this.init(context);
	}

	public SeguWebView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		this.init(context);
	}

	public SeguWebView(final Context context, final AttributeSet attrs,
			final int defStyle)
	{
		super(context, attrs, defStyle);
		this.init(context);
	}

	/**
	 * These static accessors let SeguWebViewClient, in the same package, read and change the
	 * private state; the setters return the value just assigned.
	 */
	static boolean setBlockedUrl(final SeguWebView receiver, final boolean value) {return receiver.blockedUrl = value;}

	static boolean setOpeningExternal(final SeguWebView receiver, final boolean value) {return receiver.openingExternal = value;}

	static WeakReference<Activity> getActivityRef(final SeguWebView receiver)
	{
		return receiver.activityRef;
	}

	static boolean isBlockedUrl(final SeguWebView receiver)
	{
		return receiver.blockedUrl;
	}

	static boolean isOpeningExternal(final SeguWebView webView)
	{
		return webView.openingExternal;
	}

	static boolean shouldOpenExternally(final SeguWebView receiver, final String url) {return receiver.isOtherScheme(url);}

	/**
	 * A non-Activity context leaves the view with default settings, no activity reference and no
	 * custom clients.
	 */
	private void init(final Context context)
	{
		if ((context instanceof Activity))
		{
			this.activityRef = new WeakReference<Activity>((Activity)context);
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
			// Render priority and plugin state are set only below API 18.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
				this.getSettings().setPluginState(WebSettings.PluginState.ON);
			}
			this.getSettings().setJavaScriptEnabled(true);
			// With the cache mode set to no cache and the app cache off, each load goes to the
			// network.
			this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			this.getSettings().setAppCacheEnabled(false);
			this.getSettings().setDefaultTextEncodingName(strings[19]);
			this.getSettings().setUseWideViewPort(true);
			this.getSettings().setDomStorageEnabled(true);
			this.getSettings().setSupportZoom(false);
			this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			this.setVerticalScrollBarEnabled(false);
			this.setHorizontalScrollBarEnabled(false);
			this.setScrollbarFadingEnabled(false);
			this.setBackgroundColor(this.getResources().getColor(
					android.R.color.transparent));
			this.setWebChromeClient(new WebChromeClient());
			// The client gets this view so it can reach the flags and the activity reference.
			this.setWebViewClient(new SeguWebViewClient(this));
		}
	}

	// True for URLs with one of the two store prefixes, and for any URL
	// that neither has one of the two web prefixes nor contains the marker.
	private boolean isOtherScheme(final String url)
	{
		// Each prefix test trims and lower-cases the URL again, while the marker test trims but
		// keeps the original case.
		return url.trim().toLowerCase().startsWith(strings[4])
				|| url.trim().toLowerCase()
						.startsWith(strings[3])
				|| (!url.trim().toLowerCase()
						.startsWith(strings[1])
						&& !url.trim().toLowerCase()
								.startsWith(strings[5])
						&& !url.trim().contains(strings[2]));
	}

	/**
	 * Any exception during the lookup, such as an unknown package, is printed and yields false.
	 */
	private boolean isPackageEnabled(final String packageName)
	{
		boolean ret = false;
		try
		{
			final ApplicationInfo info = this.getContext()
					.getPackageManager().getApplicationInfo(packageName, 0);
			ret = info.enabled;
		} catch (final Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	private boolean isPackageInstalled(final String packageName)
	{

		int i = googlePlayOpenCount;
		// A null or empty name skips the scan and returns false.
		if (!TextUtils.isEmpty(packageName))
		{
			final List<PackageInfo> packages = this
					.getContext().getPackageManager()
					.getInstalledPackages(0);
			// A null or empty package list counts as not installed.
			if ((packages == null) || (packages
					.isEmpty()))
			{
				return false;
			}
			for (final Iterator<PackageInfo> iterator = packages
					.iterator(); iterator
							.hasNext();)
			{
				final PackageInfo info = iterator.next();
				final boolean matches = info.packageName
						.equals(packageName);
				// With the shared count at zero, the loop scans every package and returns true on
				// the first name match; when it is nonzero, the result is the comparison with the
				// first listed package alone.
				if (i != 0)
				{
					return matches;
				}
				if (matches)
				{
					return true;
				}
				if (i != 0)
				{
					break;
				}
			}
		}
		return false;
	}

	/**
	 * On API 17 and above it uses the public static call; below that it builds a WebSettings
	 * through its non-public (Context, WebView) constructor by reflection, and if any step throws
	 * it creates a temporary WebView and reads that view's user agent instead.
	 */
	public static String getDefaultUserAgentString(final Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			return UserAgentHelper.getDefaultUserAgent(context);
		}
		try
		{
			final Constructor<WebSettings> c = WebSettings.class
					.getDeclaredConstructor(Context.class, WebView.class);
			c.setAccessible(true);
			try
			{
				final WebSettings settings = c.newInstance(context, null);
				return settings.getUserAgentString();
			} finally
			{
				// Accessibility is restored even when newInstance or getUserAgentString throws.
				c.setAccessible(false);
			}
		} catch (final Exception e)
		{
			return new WebView(context).getSettings().getUserAgentString();
		}
	}

	/**
	 * Defaults clearTop to true.
	 */
	public static void open(final Context context, final String url)
	{
		SeguWebView.open(context, url, true);
	}

	public static void open(final Context context, final String url,
			final boolean clearTop)
	{
		SDKHelper.log(strings[18]);
		// Builds a new view from the context; unless that context is an Activity, the view has no
		// custom client and default settings.
		new SeguWebView(context).open(url, clearTop);
	}

	public void open(final String url, final boolean clearTop)
	{
		// Null or empty URLs return at once, with no logging and no change of state.
		if ((url == null) || (url.isEmpty()))
		{
			return;
		}
		SDKHelper.log(strings[20] + url);
		// Cleared on each open so a blocked state from an earlier URL does not carry into the
		// client's callbacks.
		this.blockedUrl = false;
		this.clearTop = clearTop;
		// The external-scheme test comes first, so those URLs never reach the user-agent check or
		// loadUrl.
		if (this.isOtherScheme(url))
		{
			this.openWithGooglePlay(url);
			return;
		}
		final String defaultUserAgentString = getDefaultUserAgentString(this
				.getContext());
		// A missing or empty user agent, or one that starts with the table prefix, sends the URL
		// to an external browser instead of loading it here.
		if ((defaultUserAgentString == null)
				|| (defaultUserAgentString
						.isEmpty())
				|| (defaultUserAgentString
						.startsWith(strings[21])))
		{
			this.openWithBrowser(url);
			return;
		}
		this.loadUrl(url);
	}

	public void openWithBrowser(final String url)
	{
		// NEW_TASK together with CLEAR_TASK starts the target in a fresh task; NEW_TASK is also
		// what lets a non-Activity context start it.
		final Intent intent = new Intent(strings[0], Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (this.clearTop)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		this.getContext().startActivity(intent);
	}

	public void openWithGooglePlay(String url)
	{
		int i = googlePlayOpenCount;
		// A URL lacking all three accepted prefixes is trimmed and given the table prefix; a URL
		// that already has one is used untrimmed.
		if ((!url.toLowerCase().startsWith(strings[6]))
				&& (!url
						.toLowerCase().startsWith(strings[16]))
				&& !url.toLowerCase().startsWith(strings[11]))
		{
			url = strings[12] + url.trim();
		}
		final Intent intent = new Intent(strings[13],
				Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (this.clearTop)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// The first package's component is set when that package is found; a nonzero shared count
		// also checks the second package even then, and if present its component replaces the
		// first.
		final boolean primaryInstalled = this.isPackageInstalled(strings[10]);
		if (primaryInstalled)
		{
			intent.setClassName(strings[8], strings[7]);
		}
		if ((!primaryInstalled || i != 0)
				&& this.isPackageInstalled(strings[17]))
		{
			intent.setClassName(strings[14],
					strings[15]);
		}
		try
		{
			// If the chosen component cannot be started, a plain intent with another action and no
			// component is tried; a failure there goes to the caller.
			this.getContext().startActivity(intent);
		} catch (final Exception e)
		{
			final Intent fallbackIntent = new Intent(strings[9],
					Uri.parse(url));
			fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			if (this.clearTop)
			{
				fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			this.getContext().startActivity(fallbackIntent);
		}
		// The counter advances only while SDKHelper.openCount is nonzero, and it is written from
		// the local copy taken at entry, so it rises by one from that value.
		if (SDKHelper.openCount != 0)
		{
			i += 1;
			SeguWebView.googlePlayOpenCount = i;
		}
	}

	// Decodes the string table: every character is XORed with a rotating five-value key.
	static
	{
		// Each entry is decoded on its own with the key cycle restarting at its first character;
		// for example, index 7 uses the third key because 7 % 5 is 2.
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
		{
			char[] chars = encoded[i].toCharArray();
			int index = 0;
			while (index < chars.length)
			{
				int key;
				switch (index % 5)
				{
					case 0:
						key = 51;
						break;
					case 1:
						key = 61;
						break;
					case 2:
						key = 50;
						break;
					case 3:
						key = 33;
						break;
					default:
						key = 9;
						break;
				}
				chars[index] = (char)(key ^ chars[index]);
				index++;
			}
			// Interning makes each decoded value the pooled instance, so equal strings are the
			// same object.
			decoded[i] = new String(chars).intern();
		}
		strings = decoded;
	}
}

// Empty API 36 class that Robolectric 4.18.1's wallpaper shadow names; on SDK 35 nothing else holds it.
package android.app.wallpaper;

/**
 * Needs no members: only the type has to resolve when the shadow is loaded.
 */
public class WallpaperDescription {
}

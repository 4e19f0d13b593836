/*
 * Buckets launcher apps into a map keyed by one index character, taken from the first visible
 * character of each title, for the A-Z list and its side bar. Each item is appended to its key's
 * list in input order, so each list keeps the caller's ordering. The map itself has no order, so
 * callers sort its keys.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.utils.CharacterHelper;
import cm.theme.wallpaper.hola.launcher.utils.CharType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class AppLetterGrouper {

  /**
   * Groups apps by index character: NUM maps to '#', ELSE to '?', ALPHABET to upper case, and
   * CHINESE goes through CharacterHelper.toInitialLetter. Apps from AppConstants.packageName are
   * skipped, and a null list gives an empty map.
   */
  public static HashMap<Character, ArrayList<AppItem>> groupByLetter(final List<AppItem> infoList) {
    HashMap<Character, ArrayList<AppItem>> ret =
        new HashMap<Character, ArrayList<AppItem>>();
    if (infoList != null) {
      for (int i = 0; i < infoList.size(); i++) {
        AppItem item = infoList.get(i);

        // Reads the package from the item's launch component, so every item must carry an intent
        // with a component.
        if (AppConstants.packageName.equals(item.getIntent().getComponent().getPackageName())) {
          continue;
        }

        // Stays a space when the title is null or blank. CharacterHelper then classifies that
        // space, and the item lands under whatever key that type yields.
        char cFirstSpellingLetter = ' ';// 首字字母
        char cLetter = ' ';
        if (item.title != null && item.title.toString().trim().length() > 0) {
          try {
            String matchRe = "[\\s\\u00A0]+$";
            String strLabel = item.title.toString();
            String strlable = strLabel.replaceAll(matchRe, "");
            strlable = strlable.trim();
            if (strlable.length() > 0) {
              cFirstSpellingLetter = strlable.toCharArray()[0];
            }
          } catch (PatternSyntaxException e) {
            e.printStackTrace();
          }
        }

        CharType type = CharacterHelper.getCharType(cFirstSpellingLetter);
        if (CharType.NUM == type) {
          cLetter = '#';
        } else if (CharType.CHINESE == type) {
          cLetter = CharacterHelper.toInitialLetter(cFirstSpellingLetter);
        } else if (CharType.ELSE == type) {
          cLetter = '?';
        } else if (CharType.ALPHABET == type) {
          cLetter = Character.toUpperCase(cFirstSpellingLetter);
        } else {
          // Any other CharType keeps the raw first character as the key.
          cLetter = cFirstSpellingLetter;
        }

        // The first item for a key creates its list, and later items with the same key are
        // appended to it.
        if (!ret.containsKey(cLetter)) {
          ArrayList<AppItem> mList = new ArrayList<AppItem>();
          mList.add(item);
          ret.put(cLetter, mList);
        } else {
          ret.get(cLetter).add(item);
        }
      }
    }

    return ret;
  }

}

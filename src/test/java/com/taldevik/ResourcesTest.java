/*
 * Checks under Robolectric that the generated R class matches the app's packaged resources and
 * manifest. One test walks every nested class of R by reflection, checks that each field's id maps
 * back to that class's type name and the field's entry name, loads the resource in a type-specific
 * way, and counts fields. The other test checks that the manifest's label, icon and theme match R
 * entries.
 */
package com.taldevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void everyIdResolvesToItsOwnResource() throws Exception {
    Resources resources = RuntimeEnvironment.getApplication().getResources();
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style fields replace the dots of resource names with underscores, so a field Theme_App
        // must resolve to the entry Theme.App.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(typeName, resources.getResourceTypeName(id));
        assertEquals(name, resources.getResourceEntryName(id));
        switch (typeName) {
          case "color": resources.getColor(id, null); break;
          case "drawable": case "mipmap": assertNotNull(resources.getDrawable(id, null)); break;
          // Opening and closing the stream proves the raw data exists; a missing resource throws.
          case "raw": try (InputStream in = resources.openRawResource(id)) {} break;
          case "string": assertNotNull(resources.getString(id)); break;
          case "integer": resources.getInteger(id); break;
          case "style":
            Resources.Theme theme = resources.newTheme();
            theme.applyStyle(id, true);
            assertTrue(theme.resolveAttribute(android.R.attr.windowBackground, new TypedValue(), true));
            break;
          // Any resource type without a case fails the test.
          default: throw new AssertionError("unknown resource type " + typeName);
        }
        count++;
      }
    }
    // Adding or removing any resource changes this total.
    assertEquals(1072, count);
  }

  @Test
  public void appStartsFromItsManifest() {
    Application app = RuntimeEnvironment.getApplication();
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }
}

/*
 * Checks how ApplicationConfig reads its flags from JSON, writes them to Properties, clones itself
 * and maps its structure version onto feature checks, and how four enum get methods resolve text.
 * Each test builds its own config, so no state is shared between tests. Within a test, setters and
 * readers run in sequence on one instance, so each assertion sees what the earlier calls left
 * behind.
 */
package com.velnonex.api.development.persistence;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Properties;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DevelopmentPersistenceTest {

    @Test
    void applicationConfigFromJSON() {
        ApplicationConfig config = new ApplicationConfig().fromJSONObject(new JSONObject(
                "{\"structure_version\":\"1.8\",\"diff_db\":true,\"use_access_control\":false,\"log_access_actions\":true,"
                + "\"create_persistence\":true,\"create_resources\":true,\"notify_by_email\":true}"));
        // The JSON text "1.8" comes back as the float 1.8, and the diff_db key feeds
        // isDiff_db_tables_service.
        assertEquals(1.8f, config.getStructure_version());
        assertTrue(config.isDiff_db_tables_service());
        assertTrue(config.isCreate_persistence());
        // log_access_actions is read as false even though the JSON sets it to true.
        assertFalse(config.isLog_access_actions());

        // Reading a second object on the same instance that lacks the create and notify keys turns
        // those flags back to false instead of keeping the earlier values.
        config.fromJSONObject(new JSONObject("{\"env\":true}"));
        assertFalse(config.isCreate_persistence());
        assertFalse(config.isCreate_resources());
        assertFalse(config.isNotify_by_email());
    }

    @Test
    void applicationConfigPropertiesAndClone() {
        ApplicationConfig config = new ApplicationConfig();
        config.setId(4);
        config.setField_prefix("f_");
        config.setType_prefix("t_");
        config.setDb_engine("innodb");
        config.setDb_prefix("app_");
        config.setDiff_db_tables_service(true);
        config.setLog_access_actions(true);
        config.setLazy_unload_types_time(30);

        Properties properties = config.putToProperties(new Properties());
        // Flags are written as text; log_access_actions is written "false" although set to true,
        // and structure_version, never set here, comes out as "2.7".
        assertEquals("true", properties.get("diff_db"));
        assertEquals("false", properties.get("log_access_actions"));
        assertEquals("2.7", properties.get("structure_version"));
        assertEquals("30", properties.get("lazy_unload_types_time"));

        ApplicationConfig clone = config.clone();
        // The clone drops the id back to 0 but carries the prefixes, flags and unload time.
        assertEquals(0, clone.getId());
        assertEquals("app_", clone.getDb_prefix());
        assertTrue(clone.isDiff_db_tables_service());
        // With use_access_control switched on, the clone reports log_access_actions as true.
        clone.setUse_access_control(true);
        assertTrue(clone.isLog_access_actions());
        assertEquals(30, clone.getLazy_unload_types_time());
    }

    @Test
    void applicationConfigVersionBounds() {
        ApplicationConfig config = new ApplicationConfig();
        // Each call moves the version, and each check compares it with its own threshold: old data
        // type holds at 1.19 but not 1.2, imports start at 2.1, lazy loading at 2.3 and the API
        // server place at 2.6.
        config.setStructure_version(1.8f);
        assertFalse(config.isOldScriptAnnotations());
        assertFalse(config.isCompileInMemory());
        assertFalse(config.isOldAppSourceDir());
        config.setStructure_version(1.5f);
        assertTrue(config.isOldScriptAnnotations());
        assertFalse(config.isOldAppSourceDir());
        config.setStructure_version(1.19f);
        assertTrue(config.isOldDataType());
        config.setStructure_version(1.2f);
        assertFalse(config.isOldDataType());
        config.setStructure_version(2.0f);
        assertTrue(config.isPersistJavaClassInDB());
        assertFalse(config.isPersistImports());
        config.setStructure_version(2.1f);
        assertTrue(config.isPersistImports());
        assertFalse(config.isPosibleLoadLazyLoadTypes());
        config.setStructure_version(2.3f);
        assertTrue(config.isPosibleLoadLazyLoadTypes());
        assertFalse(config.isRefactoredApiServerPlace());
        config.setStructure_version(2.6f);
        assertTrue(config.isRefactoredApiServerPlace());
        assertFalse(config.isOrderColumnInList());
        // A fresh config, whose default version the properties test reads as 2.7, has order column
        // in list on, while 2.6 does not.
        assertTrue(new ApplicationConfig().isOrderColumnInList());
    }

    @Test
    void enumLookups() {
        // Each get accepts a constant name in any letter case or a number as text; a number
        // outside the constants, an unknown name or null gives null rather than an exception.
        assertEquals(ApplicationRight.RESELLER, ApplicationRight.get("reseller"));
        assertEquals(ApplicationRight.VIEW, ApplicationRight.get("2"));
        assertNull(ApplicationRight.get("4"));
        assertNull(ApplicationRight.get("owner!"));
        assertEquals(ApplicationStatus.SYSTEM_BLOCKED, ApplicationStatus.get("System_Blocked"));
        assertEquals(ApplicationStatus.BLOCKED, ApplicationStatus.get("1"));
        assertNull(ApplicationStatus.get("3"));
        assertEquals(PlatformGroup.TRUSTED, PlatformGroup.get("TRUSTED"));
        assertEquals(PlatformGroup.TESTER, PlatformGroup.get("2"));
        assertNull(PlatformGroup.get("-1"));
        assertEquals(UserStatus.SUSPENDED, UserStatus.get("suspended"));
        assertEquals(UserStatus.ENABLED, UserStatus.get("0"));
        assertNull(UserStatus.get("disabled"));
        assertNull(UserStatus.get((String) null));
    }
}

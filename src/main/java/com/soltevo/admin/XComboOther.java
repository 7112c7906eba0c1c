/*
 * Text access that XComboSetting needs from its free-text "other" component.
 */
package com.soltevo.admin;

public interface XComboOther {
    public void setText(String string);
    public String getText();
}

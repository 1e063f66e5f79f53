/*
 * Interface with no members; SwitchBroacastReceiver keeps a field of this type.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher;

public interface SwitchCallback 
{
}

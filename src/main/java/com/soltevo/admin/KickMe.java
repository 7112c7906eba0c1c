/*
 * Callback interface whose kick() a Kicker thread calls after its delay.
 */
package com.soltevo.admin;

public interface KickMe {

    public void kick();

}

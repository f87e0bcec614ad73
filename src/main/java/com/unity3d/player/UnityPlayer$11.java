/*
 * Sends keyboard input state to the native player, either resetting input or setting a new string,
 * then reports the soft keyboard closed when closeAction is 1.
 */
package com.unity3d.player;

final class UnityPlayer$11 extends UnityPlayer.d
{
  final UnityPlayer player;

  final boolean resetInput;

  final String inputString;

  final int closeAction;

  UnityPlayer$11(UnityPlayer player, boolean resetInput, String inputString, int closeAction)
  {
    player.super((byte)0);
    this.player = player;
    this.resetInput = resetInput;
    this.inputString = inputString;
    this.closeAction = closeAction;
  }

  @Override
  public final void a()
  {
    // A reset wins, so inputString is ignored when resetInput is true; a null string with no reset
    // changes nothing.
    if (resetInput)
    {
      UnityPlayer.access$3600(player);
    }
    else if (inputString != null)
    {
      player.nativeSetInputString(inputString);
    }

    // This check runs after either branch, so a close is reported even after a reset.
    if (closeAction == 1)
    {
      player.nativeSoftInputClosed();
    }
  }
}

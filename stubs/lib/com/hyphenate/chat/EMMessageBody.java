// Stand-in for the Hyphenate (Easemob) SDK's EMMessageBody: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}

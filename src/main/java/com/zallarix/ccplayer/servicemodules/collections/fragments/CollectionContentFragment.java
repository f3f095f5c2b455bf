/*
 * Empty fragment that adds no members to BaseFragment's inherited behaviour.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import com.zallarix.ccplayer.base.BaseFragment;

public class CollectionContentFragment extends BaseFragment {
}

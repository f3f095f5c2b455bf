package com.zallarix.ccplayer.servicemodules.session.fragments;

/**
 * The session tab of the guide flavour: the chat sessions (page 0) and the contacts (page 1).
 */
public class SessionHomeFragment extends MessageCenterFragment {

    @Override
    protected String[] getPageClassNames() {
        return new String[]{SessionFragment.class.getName(),
                "com.zallarix.ccplayer.servicemodules.session.views.ContactsFragment"};
    }

}

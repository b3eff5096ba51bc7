package com.app.tophr.activity;

import com.app.tophr.app.PlaceholderActivity;

/**
 * A screen of the larger program (the chat, opened by its rong:// conversation URI); here it
 * only opens with its title.
 */
public class ConversationActivity extends PlaceholderActivity {
}

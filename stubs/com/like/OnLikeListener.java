/**
 * Stand-in for LikeButton's OnLikeListener: a() when the button is liked, b() when unliked.
 */
package com.like;

public interface OnLikeListener {

    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}

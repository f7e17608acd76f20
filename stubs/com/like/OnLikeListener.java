/**
 * Stand-in for LikeButton's OnLikeListener: liked() when the button is liked, unLiked() when unliked.
 */
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}

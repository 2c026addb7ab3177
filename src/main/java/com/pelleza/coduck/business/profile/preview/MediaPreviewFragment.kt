/*
 * Shows one media item: images are loaded with Glide into an ImageView, and videos play in a
 * looping ExoPlayer. newInstance stores the url and flag in the fragment arguments, and onCreate
 * reads them back. onViewCreated then chooses the image or video path, and the pause, resume and
 * destroy-view callbacks pause, restart and release the player. Tapping anywhere on the page
 * finishes the host activity.
 */
package com.pelleza.coduck.business.profile.preview

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.pelleza.coduck.databinding.FragmentMediaPreviewBinding
import com.pelleza.common.R
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import unnamed.setOnThrottleClickListener

class MediaPreviewFragment : Fragment() {

    companion object {
        private const val ARG_MEDIA_URL = "media_url"
        private const val ARG_IS_VIDEO = "is_video"

        /**
         * Values go into arguments rather than constructor parameters, because Android recreates
         * fragments through the empty constructor and restores only the arguments.
         */
        fun newInstance(mediaUrl: String, isVideo: Boolean): MediaPreviewFragment {
            val fragment = MediaPreviewFragment()
            val args = Bundle().apply {
                putString(ARG_MEDIA_URL, mediaUrl)
                putBoolean(ARG_IS_VIDEO, isVideo)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: FragmentMediaPreviewBinding? = null
    /**
     * Throws if used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private var mediaUrl: String? = null
    private var isVideo: Boolean = false

    private var player: ExoPlayer? = null
    private var isVideoPlayingWhenPaused: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mediaUrl = it.getString(ARG_MEDIA_URL)
            isVideo = it.getBoolean(ARG_IS_VIDEO)
        }
    }

    /**
     * Pauses only when the video is actually playing, so an image page or an idle player is left
     * alone.
     */
    override fun onPause() {
        super.onPause()
        if (isVideo) {
            if (player?.isPlaying == true) {
                player?.pause()
                isVideoPlayingWhenPaused = true
            }
        }
    }

    /**
     * Under FragmentStateAdapter only the page on screen is resumed, so video starts when its page
     * becomes current. The player already exists here, since onViewCreated runs before onResume.
     */
    override fun onResume() {
        super.onResume()
        if (isVideo) {
            player?.play()
            isVideoPlayingWhenPaused = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMediaPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isVideo) {
            initializePlayer()
        } else {
            binding.imageView.visibility = View.VISIBLE
            binding.playerView.visibility = View.GONE

            // A black ColorDrawable fills the view while loading; it becomes null if the fragment
            // has no context.
            Glide
                .with(this)
                .load(mediaUrl)
                .placeholder(context?.resources?.getColor(R.color.black)?.let { ColorDrawable(it) })
                .centerCrop()
                .into(binding.imageView)
        }

        // The whole page view is the click target, so any tap closes the preview activity, not
        // just this page.
        setOnThrottleClickListener(view) {
            val act = context as AppCompatActivity
            act.finish()
        }
    }

    private fun initializePlayer() {
        player = ExoPlayer.Builder(requireContext()).build()
        binding.playerView.player = player
        binding.playerView.visibility = View.VISIBLE
        binding.imageView.visibility = View.GONE

        val mediaItem = MediaItem.fromUri(Uri.parse(mediaUrl))
        // REPEAT_MODE_ONE loops the single item endlessly.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.setMediaItem(mediaItem)
        // prepare only loads the media; playback begins when onResume calls play.
        player?.prepare()
    }

    /**
     * Frees the player's resources when the view goes away, for example when the pager discards an
     * off-screen page.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (isVideo) {
            player?.release()
        }
    }

}

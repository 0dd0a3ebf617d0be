/*
 * Collects the fields of one feed item as a parser hands them over by key, and can be reused for
 * the next item. setField routes each value by key: it resolves relative links against a base
 * address built from feed-level and item-level xml:base values, joins repeated description or
 * content pieces and normalizes dates. reset clears the per-item fields but keeps the feed base
 * address and channel image, so those survive between items. extractThumbnail falls back to the
 * first img in some HTML when no thumbnail was set.
 */
package com.mivorio.dev8656.app257075;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedEntry {
  String title;
  String link;
  String mediaLink;
  String thumbnail;
  String description;
  String content;
  String pubDate;
  String updatedDate;
  String encodedContent;
  String channelImage;
  private String baseUrl;
  private String feedBaseUrl;
  boolean valid;
  boolean hasDate;
  boolean keepContent;
  ContentResolver resolver;
  long channelId;
  String currentTime;

  FeedEntry(ContentResolver resolver, long channelId, boolean keepContent) {
    this.keepContent = keepContent;
    this.resolver = resolver;
    this.channelId = channelId;
    this.currentTime = FeedDates.now();
    this.reset();
    this.feedBaseUrl = "";
    this.channelImage = "";
  }

  public final void reset() {
    this.title = "";
    this.link = "";
    this.mediaLink = "";
    this.thumbnail = "";
    this.description = "";
    this.content = "";
    // Items without a date element keep the time this entry object was built, and hasDate stays
    // false for them.
    this.pubDate = this.currentTime;
    this.updatedDate = "";
    this.encodedContent = "";
    this.baseUrl = "";
    this.valid = true;
    this.hasDate = false;
  }

  // Field keys are compared by identity.
  public final void setField(String name, String value) {
    // Keys must be the same interned literals, because a key built at runtime with equal text
    // matches no branch and is ignored.
    if (name == "title") {
      this.title = value;
    } else if (name == "link") {
      if (value.startsWith("/")) {
        value = value.substring(1);
      }
      if (value != null) {
        if (!this.baseUrl.equals("") && value.indexOf("http://") == -1
            && value.indexOf("https://") == -1) {
          this.link = this.baseUrl + "/" + value;
        } else {
          this.link = value;
        }
      }
      // NUL characters are removed and the link is trimmed; media links get the NUL removal but no
      // trim.
      this.link = this.link.replaceAll("\0", "");
      this.link = this.link.trim();
    } else if (name == "media_link") {
      if (value.startsWith("/")) {
        value = value.substring(1);
      }
      if (value != null) {
        if (!this.baseUrl.equals("") && value.indexOf("http://") == -1
            && value.indexOf("https://") == -1) {
          this.mediaLink = this.baseUrl + "/" + value;
        } else {
          this.mediaLink = value;
        }
      }
      this.mediaLink = this.mediaLink.replaceAll("\0", "");
    } else if (name == "description") {
      // Repeated description elements are joined with one space between them instead of replacing
      // each other.
      if (!this.description.equals("")) {
        this.description = this.description + " ";
      }
      this.description = this.description + value;
    } else if (name == "content") {
      if (!this.content.equals("")) {
        this.content = this.content + " ";
      }
      this.content = this.content + value;
    } else if (name == "pubdate") {
      this.hasDate = true;
      this.pubDate = FeedDates.normalize(value);
    } else if (name == "updated") {
      this.hasDate = true;
      this.updatedDate = FeedDates.normalize(value);
    } else if (name == "thumb") {
      this.thumbnail = value;
    } else if (name == "encoded") {
      this.encodedContent = value;
    } else if (name == "xmlbase") {
      if (value.startsWith("/")) {
        value = value.substring(1);
      }
      if (value.endsWith("/")) {
        value = value.substring(0, value.length() - 1);
      }
      // The first item base nests under the feed base if there is one, and each later xmlbase on
      // the same item is appended as another path segment until reset clears it.
      if (this.baseUrl.equals("")) {
        if (!this.feedBaseUrl.equals("")) {
          this.baseUrl = this.feedBaseUrl + "/" + value;
        } else {
          this.baseUrl = value;
        }
      } else {
        this.baseUrl = this.baseUrl + "/" + value;
      }
    } else if (name == "feed_xmlbase") {
      // Drop a trailing file name from the feed address.
      int lastSlash = value.lastIndexOf("/");
      if (lastSlash != -1 && value.indexOf(".", lastSlash) != -1) {
        value = value.substring(0, lastSlash);
      }
      this.feedBaseUrl = value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    } else if (name == "channel_image") {
      this.channelImage = value;
    }
  }

  final boolean extractThumbnail(String html) {
    // An existing thumbnail wins and gives false; otherwise the result is true only when an img
    // with a non-empty src was found.
    if(this.thumbnail != null && !this.thumbnail.equals("")) {
      return false;
    } else {
      Document document = Jsoup.parse(html);
      if(document == null) {
        document = Jsoup.parseBodyFragment(html);
      }

      if(document != null) {
        Element image = document.select("img").first();
        if(image != null) {
          this.thumbnail = image.attr("src");
        }
      }

      return this.thumbnail != null && !this.thumbnail.equals("");
    }
  }
}
